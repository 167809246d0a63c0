// Stand-in for React Native's bridge: the React context over the application. It plays the host's
// part: it knows the current activity, hands activity results on to its ActivityEventListeners,
// and its JS event emitter keeps each event so that a caller can read them back.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactApplicationContext extends ContextWrapper {
  private static volatile ReactApplicationContext live;

  private final List<ActivityEventListener> listeners = new CopyOnWriteArrayList<>();
  private final List<Map.Entry<String, Object>> events = new CopyOnWriteArrayList<>();
  private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
      (name, data) -> events.add(new AbstractMap.SimpleEntry<>(name, data));
  private volatile Activity currentActivity;

  public ReactApplicationContext(Context base) {
    super(base.getApplicationContext());
    live = this;
  }

  /** The context the host runs now: the one created last. */
  public static ReactApplicationContext live() { return live; }

  public Activity getCurrentActivity() { return currentActivity; }

  public void addActivityEventListener(ActivityEventListener listener) { listeners.add(listener); }

  public <T> T getJSModule(Class<T> type) {
    if (type != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
      throw new IllegalArgumentException("no JS module " + type.getName());
    }
    return type.cast(emitter);
  }

  /** The events emitted to JS so far, name and data, in order. */
  public List<Map.Entry<String, Object>> emittedEvents() { return events; }

  public void onHostResume(Activity activity) { currentActivity = activity; }

  public void onHostDestroy() { currentActivity = null; }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener l : listeners) l.onActivityResult(activity, requestCode, resultCode, data);
  }
}
