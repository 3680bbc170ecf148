/*
 * Stand-in for Firebase's FirebaseInstanceIdService (Firebase Cloud Messaging), which no registry
 * reachable here serves. The phone's Firebase side calls onTokenRefresh when the device's
 * registration token changes; here the host (a test) calls it.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
