/*
 * Plain stand-in for the push service base class of Firebase Cloud Messaging, a host service that
 * can't be had here. It only lets the app's push receiver be built and handed messages.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
