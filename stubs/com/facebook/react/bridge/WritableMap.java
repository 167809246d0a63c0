// Stand-in for React Native's bridge: a map that crosses to JS. It holds what is put in it.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableMap {
  private final Map<String, Object> values = new LinkedHashMap<>();

  public void putString(String key, String value) { values.put(key, value); }

  public void putInt(String key, int value) { values.put(key, value); }

  public void putBoolean(String key, boolean value) { values.put(key, value); }

  public void putArray(String key, WritableArray value) { values.put(key, value); }

  /** The values as JS sees them: nested maps and arrays become HashMaps and ArrayLists. */
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> out = new HashMap<>();
    for (Map.Entry<String, Object> e : values.entrySet()) out.put(e.getKey(), Arguments.toJs(e.getValue()));
    return out;
  }

  @Override
  public String toString() { return values.toString(); }
}
