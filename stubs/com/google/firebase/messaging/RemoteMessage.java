// Stand-in for Firebase Cloud Messaging (its delivery needs Google Play services): a message that
// FCM delivered, built from the delivery intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) { this.bundle = bundle; }
}
