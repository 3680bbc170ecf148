/*
 * An Application subclass that opens the private "user_detail" preferences in onCreate and exposes
 * them through static getters and setters. These hold the logged-in user's profile, access token
 * and a few settings. Every setter puts one key and commits through a single shared static editor.
 * It also holds a count per application instance in memory only, which MyFirebaseMessagingService
 * reads and writes.
 */
package cctv.araanto.care.Utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference extends Application {
    /**
     * Never written to preferences, so it is null in a new process; MyFirebaseMessagingService
     * treats null like "0".
     */
    public String CountVariable;

   /**
    * Set only in onCreate; any getter or setter called before that throws NullPointerException.
    */
   public static SharedPreferences sharedPreferences;
    /**
     * All setters share this one editor, so a commit writes every edit pending on it, and commit
     * blocks until the data is written.
     */
    public static SharedPreferences.Editor editor;

    /**
     * Getters fall back to a default when a key is absent: "" for strings, 0 for longs, false for
     * the check box. This includes keys removed by putting null.
     */
    public static String getProfileImageUrl() {
        return  sharedPreferences.getString("profileImageUrl", "");
    }
    public static void setProfileImageUrl(String profileImageUrl)
    {

        editor.putString("profileImageUrl",profileImageUrl);
        editor.commit();
    }

    public static long getProfileImageId() {
        return sharedPreferences.getLong("ProfileImageId", 0);
    }
    public static void setProfileImageId(long profileimageId)
    {
        editor.putLong("ProfileImageId",profileimageId);
        editor.commit();
    }

    public static String getAccessToken() {
        return sharedPreferences.getString("AccessToken", "");
    }
    public static void setAccessToken(String token)
    {
         editor.putString("AccessToken",token);
         editor.commit();
    }

    public static String getAccessTokenType() {
        return sharedPreferences.getString("AccessTokenType","");
    }
    public static void setAccessTokenType(String tokenType)
    {
        editor.putString("AccessTokenType",tokenType);
         editor.commit();
    }

    public static String getApplicationUserId() {
        return sharedPreferences.getString("ApplicationUserId", "");
    }

    public static void setApplicationUserId(String userId)
    {
        editor.putString("ApplicationUserId",userId);
         editor.commit();
    }

    public static String getFirstName() {
        return sharedPreferences.getString("FirstName", "");
    }
    public static void setFirstName(String firstName)
    {

        editor.putString("FirstName",firstName);
        editor.commit();
    }

    public static String getLastName() {
        return sharedPreferences.getString("LastName", "");
    }
    public static void setLastName(String lastName)
    {
        editor.putString("LastName",lastName);
        editor.commit();
    }

    public static String getFullName() {
        return sharedPreferences.getString("FullName","");
    }
    public static void setFullName(String fullName)
    {
        editor.putString("FullName",fullName);
        editor.commit();
    }

    public static String getMobileNo() {
        return sharedPreferences.getString("MobileNo","");
    }
    public static void setMobileNo(String mobileno)
    {
        editor.putString("MobileNo",mobileno);
        editor.commit();
    }

    public static String getAltMobileNo() {
        return sharedPreferences.getString("AltMobileNo", "");
    }
    public static void setAltMobileNo(String altMobileNo)
    {
        editor.putString("AltMobileNo", altMobileNo);
        editor.commit();
    }

    /**
     * Returns 0 if nothing was ever stored, and -1 after performUserLogout.
     */
    public static Long getCurrentUserId() {

        return sharedPreferences.getLong("CurrentUserId", 0);
    }
    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public static void setCurrentUserId(Long currentUserId)
    {
        editor.putLong("CurrentUserId", currentUserId);
        editor.commit();
    }

    public static String getCurrentUserName() {

        return sharedPreferences.getString("CurrentUserName","");
    }
    public static void setCurrentUserName(String currentUserName)
    {
        editor.putString("CurrentUserName",currentUserName);
        editor.commit();
    }

    public static String getStatusTypeId() {
        return sharedPreferences.getString("StatusTypeId","");
    }
    public static void setStatusTypeId(String statusTypeId)
    {
        editor.putString("StatusTypeId",statusTypeId);
        editor.commit();
    }

    /**
     * Kept as a string; logout stores "0".
     */
    public static String getUserTypeId() {
        return sharedPreferences.getString("UserTypeId", "");
    }
    public static void setUserTypeId(String userTypeId)
    {
        editor.putString("UserTypeId",userTypeId);
        editor.commit();
    }

    public static String getCategoryIds() {
        return sharedPreferences.getString("CategoryIds","");
    }
    public static void setCategoryIds(String categoryIds)
    {
        editor.putString("CategoryIds",categoryIds);
        editor.commit();
    }

    public static String getEmail() {
        return sharedPreferences.getString("Email","");
    }
    public static void setEmail( String Email)
    {
        editor.putString("Email",Email);
        editor.commit();
    }

    public static String getAddress() {
        return sharedPreferences.getString("Address","");
    }
    public static void setAddress(String Address)
    {
        editor.putString("Address",Address);
        editor.commit();
    }

    /**
     * Reads key "FCMTOKEN" from "user_detail". MyFirebaseInstanceIDService writes to another file
     * and key, so this returns only what setFCMToken stored.
     */
    public static String getFCMToken() {
        return sharedPreferences.getString("FCMTOKEN","");
    }
    public static void setFCMToken(String token)
    {
        editor.putString("FCMTOKEN",token);
        editor.commit();
    }
    public static Boolean getCheckBox() {
        return sharedPreferences.getBoolean("CheckValue",false);
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void setCheckBox(Boolean CheckBox)
    {
        editor.putBoolean("CheckValue",CheckBox);
        editor.commit();
    }

    public String getCountVariable() {
        return CountVariable;
    }

    public void setCountVariable(String countVariable) {
        CountVariable = countVariable;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, service or receiver is created, so the
        // statics are ready when those components call the getters and setters.
        sharedPreferences = getSharedPreferences("user_detail", Context.MODE_PRIVATE);
        editor   = sharedPreferences.edit();

    }


}
