/*
 * Helpers for activities: runtime permission checks, a network check with a blocking dialog, and
 * logout. Each permission check returns true only when the permission is already granted;
 * otherwise it starts a request and returns false. In that case the answer comes later through the
 * activity's permission callback under the given request code. performUserLogout relies on
 * SharedPreference.onCreate having set up the static preferences first.
 */
package cctv.araanto.care.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cctv.araanto.care.R;

public class CommonUtil {

    /**
     * Only write access is checked, but read and write are asked for together; the answer arrives
     * under request code 11.
     */
    public static boolean verifyStoragePermissions(Activity acitivity) {

        int permissionend = ContextCompat.checkSelfPermission(acitivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionend != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(acitivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppConstants.REQUEST_CAMERA_WRITE);
        } else {
            return true;
        }
        return false;
    }

    public static boolean verifyCameraPermission(Activity acitivity) {
        int permissionend = ActivityCompat.checkSelfPermission(acitivity, Manifest.permission.CAMERA);
        if (permissionend != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(acitivity, new String[]{Manifest.permission.CAMERA}, AppConstants.REQUEST_CAMERA);
        } else
            return true;
        return false;
    }

    /**
     * Asks without checking the current state; the answer arrives under REQUEST_STORAGE.
     */
    public static void getStoragePermissions(Activity acitivity) {
        ActivityCompat.requestPermissions(acitivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppConstants.REQUEST_STORAGE);
    }

    static public boolean verifyContactPermission(Activity foActivity) {
        Boolean lbFlag = false;
        int permission = ContextCompat.checkSelfPermission(foActivity, Manifest.permission.READ_CONTACTS);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(foActivity, new String[]{Manifest.permission.READ_CONTACTS}, AppConstants.REQUEST_READ_CONTACTS);
        } else {
            lbFlag = true;
        }
        return lbFlag;
    }

    /**
     * Only tests that the system reports an active network; it does not check that network's
     * connected state.
     */
    static public boolean isNetworkConnected(Activity foActivity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) foActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null);
    }

    static public void networkDialog(final Activity foActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(foActivity);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.internet_con);

        // Not cancelable, so back or an outside tap won't close it; only OK does.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // System Settings opens first, then the calling activity finishes, so it is gone
                // when the user comes back.
                foActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                dialog.dismiss();
                foActivity.finish();
            }
        });

        builder.show();
    }

    /**
     * Putting a null string removes that key, so afterwards those getters return their "" default;
     * the user id becomes -1 and the user type "0". Keys not touched here (profile image id,
     * status type id, category ids, FCM token and the check box) keep their values. Each of the
     * fourteen setters commits on its own.
     */
    public static void performUserLogout()
    {
        SharedPreference.setCurrentUserId(-1L);
        SharedPreference.setApplicationUserId(null);
        SharedPreference.setCurrentUserName(null);
        SharedPreference.setFullName(null);
        SharedPreference.setEmail(null);
        SharedPreference.setUserTypeId(String.valueOf(0));
        SharedPreference.setAccessToken(null);
        SharedPreference.setAccessTokenType(null);
        SharedPreference.setFirstName(null);
        SharedPreference.setLastName(null);
        SharedPreference.setMobileNo(null);
        SharedPreference.setAddress(null);
        SharedPreference.setProfileImageUrl(null);
        SharedPreference.setAltMobileNo(null);

    }

}
