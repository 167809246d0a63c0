// Stand-in for React Native: the activity that hosts the React root. It tells the live React
// context when it is the current activity and hands its activity results on to it.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import com.facebook.react.bridge.ReactApplicationContext;

public abstract class ReactActivity extends Activity {
  @Override
  protected void onResume() {
    super.onResume();
    ReactApplicationContext ctx = ReactApplicationContext.live();
    if (ctx != null) ctx.onHostResume(this);
  }

  @Override
  protected void onDestroy() {
    ReactApplicationContext ctx = ReactApplicationContext.live();
    if (ctx != null && ctx.getCurrentActivity() == this) ctx.onHostDestroy();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ReactApplicationContext ctx = ReactApplicationContext.live();
    if (ctx != null) ctx.onActivityResult(this, requestCode, resultCode, data);
  }
}
