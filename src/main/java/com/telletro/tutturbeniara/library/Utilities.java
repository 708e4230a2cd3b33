/*
 * Small static helpers: the app version lookup, the mobile number rule, and a banner WebView that
 * hands every tap to the app link.
 */
package com.telletro.tutturbeniara.library;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Utilities {

    /**
     * The manifest's versionName
     * */
    public static String getAppVersion(Context context) {
        return LoginManager.getAppVersion(context);
    }

    /**
     * True for a mobile number written as 10 digits beginning with 5 (5XXXXXXXXX)
     * */
    public static boolean CheckPhoneNumber(String phone) {
        // matches needs the whole string to fit, so extra characters or a "+90" prefix fail, and a
        // null phone throws.
        return phone.matches("5[0-9]{9}");
    }

    /**
     * Shows the app banner; a tap on it opens the app link instead of navigating the WebView
     * */
    public static void setAppLink(final Context context, WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.APP_LINK)));
                // Returning true keeps the WebView from loading the tapped URL itself.
                return true;
            }
        });
        webView.loadUrl(Constants.APP_IMAGE);
    }
}
