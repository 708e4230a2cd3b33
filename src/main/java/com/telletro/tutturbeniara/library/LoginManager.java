/*
 * Builds and sends a login request. The credentials go as JSON text in the "data" field, next to
 * device and app fields, in a form POST to REQUEST_HANDLER_PAGE through RequestManager, and the
 * parsed reply is returned. The login check and logout each make a fresh SessionManager and
 * delegate to it. getDeviceName and getAppVersion produce two of the posted fields.
 */
package com.telletro.tutturbeniara.library;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
	private RequestManager _jsonRequest;
	
	// constructor
	public LoginManager(Context context) {
		_jsonRequest = new RequestManager(context);
	}

	/**
	 * Function to login user based on username and password
	 * **/
	public JSONObject loginUser(Context context,String username, String password){
		// Building Parameters
		JSONObject json;
		
		// Only a JSONException is caught here; it becomes an empty JSONObject, and any other
		// exception passes up to the caller.
		try{
			JSONObject pdata = new JSONObject();
			pdata.put("username",username);
			pdata.put("password",password);

            // Reading these telephony values needs the phone-state permission to be granted. dt is
            // fixed to "1", the same value RequestTask sends as DeviceType.
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String di = tManager.getDeviceId();
            String dt =  "1";
            String dv =  tManager.getDeviceSoftwareVersion();
            String dm =  getDeviceName();
            String osv = android.os.Build.VERSION.RELEASE;
            String av  =  getAppVersion(context);

			// The form fields go in this order: op, then data holding the JSON text of pdata, then
			// the device and version fields.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("op", Constants.OP_LOGIN));
			params.add(new BasicNameValuePair("data", pdata.toString()));
            params.add(new BasicNameValuePair("di", di));
            params.add(new BasicNameValuePair("dt", dt));
            params.add(new BasicNameValuePair("dv", dv));
            params.add(new BasicNameValuePair("dm", dm));
            params.add(new BasicNameValuePair("osv", osv));
            params.add(new BasicNameValuePair("av", av));
		
			json = _jsonRequest.makeHttpRequestJSON(Constants.REQUEST_HANDLER_PAGE, "POST", params);
		}catch (JSONException e) {
			e.printStackTrace();
			
			json = new JSONObject();
		}
		       
        // return json
        return json;
	}
	
	/**
	 * Checks whether a login session is stored
	 * */
	public boolean isUserLoggedIn(Context context){
		SessionManager sManager = new SessionManager(context);
		return sManager.isLoggedIn();
	}
	
	
	/**
	 * Function to logout user
	 * Clears the stored session and opens the given activity
	 * */
	public void logoutUser(Context context, Class<?> activityClass){
		SessionManager sManager = new SessionManager(context);
		sManager.logoutUser(activityClass);
	}

    /**
     * Avoids naming the maker twice. If the model already begins with the manufacturer (a
     * case-sensitive check), only the model is returned, so "Acme" with "Acme Z1" gives "Acme Z1".
     * Otherwise the two are joined, so "acme" with "Z1" gives "Acme Z1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Upper-cases only the first character. Null or empty input gives "", and a string that
     * already starts upper-case is returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns the versionName of this app's own package, or "" if the lookup fails. It is
     * package-private static, so other classes in this package can call it without an instance.
     */
    static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        String versionName = "";
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  versionName;
    }

}
