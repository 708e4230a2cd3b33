/*
 * Holds shared string constants for the server endpoint and for the operation names sent in the
 * "op" form field.
 */
package com.telletro.tutturbeniara.library;

public class Constants {
    public static final String APP_LINK = "http://static.company.example/apps/app.apk?refid=YOUR_REFERRAL_ID&utm_campaign=mobilapp&utm_medium=Flash&utm_source=beniara&utm_content=320x50-android&utm_term=anasayfa";
    public static final String APP_IMAGE = "http://api.company.example/AndroidBanner.html";

    // The system property request.handler.page points the app at another handler (stubs/ has one).
    public static final String REQUEST_HANDLER_PAGE=System.getProperty("request.handler.page", "http://api.company.example/CallMeService/MobileApp.aspx");
    /**
     * These are values for the "op" form field. LoginManager sends OP_LOGIN, and RequestTask
     * callers pass an operation name such as these.
     */
    public static final String OP_CALL_ME="CallMe";
    public static final String OP_LOGIN="Login";

}
