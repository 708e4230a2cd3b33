/*
 * Keeps login and app state in the private "AppPref" shared preferences file. It stores flags,
 * user fields, a session key, and timestamps saved as "yyyy-MM-dd HH:mm:ss" text in the device's
 * time zone. Each instance opens one editor in its constructor, and every setter commits right
 * away, so values are shared across instances and survive restarts. Both logout methods wipe the
 * whole file and then start the given activity as a fresh task. Only logoutUser puts the installed
 * flag back afterwards.
 */
package com.telletro.tutturbeniara.library;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SessionManager {
    // Shared preferences file name
    private static final String PREF_NAME = "AppPref";

    /**
     * These key strings are the stored format, so renaming one loses any value already saved under
     * the old name.
     */
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_CALL_LOGGED_IN = "IsCalledLoggedIn";
    private static final String IS_INSTALLED = "IsInstalled";
    private static final String KEY_CALL_CLICK_DATE = "call_click_date";
    private static final String KEY_CALL_PROGRESS = "call_progress";

    /**
     * These public keys also serve as the map keys returned by getUserDetails.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_LOGIN_CHECK = "logic_check";

    private static final String KEY_SESSION_KEY = "session_key";

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Constructor
    public SessionManager(Context context){
        this._context = context;
        // MODE_PRIVATE limits the file to this app. Every instance opens the same named file, so
        // they all see the same data.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Missing keys read as false, so a new or cleared file reports not installed and not logged
     * in.
     */
    public boolean isInstalled(){
        return pref.getBoolean(IS_INSTALLED, false);
    }

    public boolean isCallLoggedIn(){
        return pref.getBoolean(IS_CALL_LOGGED_IN, false);
    }

    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Returns null when no check time has been stored or the stored text does not match the
     * pattern, so callers must handle null.
     */
    public Date getLoginCheckDate(){
        String dateStr;
        Date loginCheckDate;
        dateStr = pref.getString(KEY_LOGIN_CHECK, "");

        // Parsing uses the device's default time zone, the same one updateLoginCheckDate wrote
        // with.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if(dateStr!=null && !dateStr.equals(""))
                loginCheckDate = dateFormat.parse(dateStr);
            else
                loginCheckDate = null;
        } catch (ParseException e) {
            loginCheckDate = null;
        }

        return loginCheckDate;
    }

    /**
     * Follows the same rule as getLoginCheckDate: null when the value is unset or cannot be
     * parsed.
     */
    public Date getCallDate(){
        String dateStr;
        Date callDate;
        dateStr = pref.getString(KEY_CALL_CLICK_DATE, "");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if(dateStr!=null && !dateStr.equals(""))
                callDate = dateFormat.parse(dateStr);
            else
                callDate = null;
        } catch (ParseException e) {
            callDate = null;
        }

        return callDate;
    }

    /**
     * Stores the current moment at second precision, so getCallDate returns it with the
     * milliseconds dropped.
     */
    public void setCallDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = dateFormat.format(new Date());

        editor.putString(KEY_CALL_CLICK_DATE, dateTime);
        editor.commit();
    }

    public Boolean getCallProgress(){
        return pref.getBoolean(KEY_CALL_PROGRESS, false);
    }

    /**
     * This only ever sets the flag to true; it reads false again only after the file is cleared.
     */
    private void setCallProgress() {
        editor.putBoolean(KEY_CALL_PROGRESS, true);
        editor.commit();
    }

    /**
     * value must be non-null, because it is unboxed for putBoolean.
     */
    public void setCallLoggedIn(Boolean value){
        editor.putBoolean(IS_CALL_LOGGED_IN, value);
        editor.commit();
    }

    public void updateLoginCheckDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = dateFormat.format(new Date());

        editor.putString(KEY_LOGIN_CHECK, dateTime);
        editor.commit();
    }

    /**
     * Create login session
     * */
    public void createLoginSession(String username, String password, String mobile, String sessionKey){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing each user data in pref; the password is sent to the server only, never kept
        editor.putString(KEY_USERNAME, username);
        // Any password already in the file is deleted in the same commit as the new login data.
        editor.remove(KEY_PASSWORD);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_SESSION_KEY, sessionKey);

        // commit changes
        editor.commit();
    }

    /**
     * Mark the app as installed
     * */
    public void createInstalledSession(){
        // Storing installed value as TRUE
        editor.putBoolean(IS_INSTALLED, true);

        // commit changes
        editor.commit();
        // A new editor is taken from the same preferences after the commit, and later writes on
        // this instance go through it.
        editor = pref.edit();
    }
    /**
     * Check login method
     * If user is not logged in, this method will redirect user to the given activity
     * */
    public void checkLogin(Class<?> activityClass){
        // Check login status

        if(!this.isLoggedIn()){
            // user is not logged in, redirect to the given activity
            Intent i = new Intent(_context, activityClass);
            // Closing all the Activities
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Starting the activity
            _context.startActivity(i);
        }

    }

    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
        // Missing keys are stored as null values rather than left out, so the map always has all
        // three keys. The password entry is null after createLoginSession, because that method
        // removes it.
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));

        // password
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));

        // mobile
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));

        // return user
        return user;
    }

    /**
     * Clear session details
     * */
    public void logoutUser(Class<?> activityClass){
        // Clearing all data from Shared Preferences
        editor.clear();
        // The commit runs before the installed flag is put back, because an editor applies clear
        // ahead of any puts in the same commit, so a single commit would wipe the flag as well.
        editor.commit();

        // Restores IS_INSTALLED, so isInstalled stays true after a logout.
        createInstalledSession();
        // After logout redirect user to the given activity
        Intent i = new Intent(_context, activityClass);
        // Closing all the Activities
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Starting the activity
        _context.startActivity(i);
    }

    /**
     * Works like logoutUser but leaves IS_INSTALLED cleared, and passes param to the started
     * activity as an int extra named "param".
     */
    public void logoutUserWithParam(Class<?> activityClass, int param){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();

        // After logout redirect user to the given activity
        Intent i = new Intent(_context, activityClass);
        // Closing all the Activities
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        i.putExtra("param", param);

        // Starting the activity
        _context.startActivity(i);
    }

}
