// Stand-in for Firebase Cloud Messaging (its delivery needs Google Play services): the service that
// FCM starts with a MESSAGING_EVENT intent; each such intent is handed to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
  static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

  public void onMessageReceived(RemoteMessage message) {}

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
      Bundle extras = intent.getExtras();
      onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) { return null; }
}
