// Stand-in for React Native's bridge (the served react-android builds its maps in native code that
// a JVM cannot load): the promise a @ReactMethod settles for its JS caller.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);

  void reject(String code, String message, Throwable throwable);
}
