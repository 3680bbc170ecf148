/*
 * Splash screen that starts the Firebase instance-id service and copies a saved FCM token into the
 * app's preference helper. After a 3 second delay it routes to the main screen if a positive user
 * id is stored, otherwise to login.
 */
package cctv.araanto.care.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cctv.araanto.care.R;
import cctv.araanto.care.Utils.MyFirebaseInstanceIDService;
import cctv.araanto.care.Utils.SharedPreference;

import pl.droidsonroids.gif.GifImageView;

public class Activity_Splash extends AppCompatActivity {
    GifImageView gifImageView;
    int count;
    /**
     * Keeping the handler in a field lets onDestroy remove the pending navigation.
     */
    private final Handler moHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        gifImageView = findViewById(R.id.gifLogo);
        registerFirebaseService();

        // The token is read from its own preference file. It is copied only when present, so an
        // existing stored value is not overwritten with null.
        SharedPreferences prefs = getSharedPreferences("FCMTokenFile", MODE_PRIVATE);
        String lsFcmToken = prefs.getString("FCMToken", null);
        if (lsFcmToken != null) {
            SharedPreference.setFCMToken(lsFcmToken);
        }

        moHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Skips navigation if the user already left the screen during the 3000 ms wait.
                if (!isFinishing()) {
                    // The user id must be non-null and above 0. Null, 0 or a negative id all lead
                    // to login.
                    if (SharedPreference.getCurrentUserId() != null && SharedPreference.getCurrentUserId() > 0) {
                        Intent i = new Intent(Activity_Splash.this, Activity_Main.class);
                        startActivity(i);
                        // Finishing removes the splash from the back stack, so back does not
                        // return to it.
                        finish();
                    } else {
                        Intent i = new Intent(Activity_Splash.this, Activity_Login.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // An instance destroyed by a rotation leaves the navigation to the new one.
        moHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void registerFirebaseService() {
        // The service is started explicitly on every launch of the splash screen.
        Intent lofcm = new Intent(Activity_Splash.this, MyFirebaseInstanceIDService.class);
        startService(lofcm);
    }

}
