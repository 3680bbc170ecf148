/*
 * Whenever Firebase refreshes the instance token, reads the current token and saves it under
 * "FCMToken" in its own private file "FCMTokenFile", apart from the "user_detail" file
 * SharedPreference uses.
 */
package cctv.araanto.care.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        try {
            String recent_token = FirebaseInstanceId.getInstance().getToken();
            SharedPreferences fcmPrefs = this.getSharedPreferences("FCMTokenFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = fcmPrefs.edit();
            edit.putString("FCMToken", recent_token);
            // apply writes in the background; any failure in this block is only logged.
            edit.apply();
        } catch (Exception e) {
            Log.e("TEST", "Error");
            e.printStackTrace();
        }
    }


}
