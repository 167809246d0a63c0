// Stand-in for React Native's bridge: the base of a native module made on a React context.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {}

  @Override
  public void invalidate() {}
}
