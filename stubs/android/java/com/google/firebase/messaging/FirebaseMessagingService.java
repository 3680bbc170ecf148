/*
 * Stand-in for Firebase's FirebaseMessagingService, which no registry reachable here serves. The
 * phone's Firebase side calls onMessageReceived for each push; here the host (a test) does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
