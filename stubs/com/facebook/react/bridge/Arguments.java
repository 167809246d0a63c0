// Stand-in for React Native's bridge: makes the maps and arrays that cross to JS.
package com.facebook.react.bridge;

import java.util.List;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() { return new WritableMap(); }

  public static WritableArray createArray() { return new WritableArray(); }

  /** An array of the list's strings. */
  public static WritableArray fromList(List<?> list) {
    WritableArray out = new WritableArray();
    for (Object v : list) out.pushString((String) v);
    return out;
  }

  static Object toJs(Object v) {
    if (v instanceof WritableMap) return ((WritableMap) v).toHashMap();
    if (v instanceof WritableArray) return ((WritableArray) v).toArrayList();
    return v;
  }
}
