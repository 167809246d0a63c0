// Stand-in for React Native's bridge: an array that crosses to JS. It holds what is pushed on it.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableArray {
  private final List<Object> values = new ArrayList<>();

  public void pushString(String value) { values.add(value); }

  public void pushMap(WritableMap value) { values.add(value); }

  /** The values as JS sees them: nested maps and arrays become HashMaps and ArrayLists. */
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> out = new ArrayList<>();
    for (Object v : values) out.add(Arguments.toJs(v));
    return out;
  }

  @Override
  public String toString() { return values.toString(); }
}
