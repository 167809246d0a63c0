// Stand-in for React Native's bridge: what an app hands the host so it can create its modules.
package com.facebook.react.bridge;

import java.util.List;

public interface ReactPackage {
  List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
