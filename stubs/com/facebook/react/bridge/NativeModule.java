// Stand-in for React Native's bridge: a module that the host exposes to JS under its name.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();

  /** The host calls this when the React context goes away. */
  void invalidate();
}
