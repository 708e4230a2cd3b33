/*
 * Shows modal alert dialogs through the platform AlertDialog. Each dialog has one acknowledging
 * button whose listener is empty. ShowAlertDialog does the work. The ShowSuccess, ShowInfo and
 * ShowError overloads either fill in a default title constant or pass the caller's title through,
 * along with a type code. ShowVersionAlertDialog can add a second button that opens a store page
 * for this app's own package, and ShowVersionError forwards to it. Dialogs must be shown from the
 * UI thread, with a context that can host a window.
 */
package com.telletro.tutturbeniara.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AlertDialogManager {
    /**
     * Default titles that the single-message overloads put in the dialog header.
     */
    public static final String TITLE_INFO="Bilgi";
    public static final String TITLE_ERROR ="Hata";
    public static final String TITLE_SUCCESS ="Başarı";

	/**
	 * Function to display simple Alert Dialog
	 * 
	 * @param context
	 *            - application context
	 * @param title
	 *            - alert dialog title
	 * @param message
	 *            - alert message
	 * @param errorType
	 *            - dialog type (0 error, 1 success, 2 info)
	 * */
	public static void ShowAlertDialog(Context context, String title, String message, int errorType) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// A null or empty title is skipped, so the dialog shows no title text at all.
		if(!(title==null || title.equals(""))) {
			// Setting Dialog Title
			alertDialog.setTitle(title);
		}
		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting OK Button
		alertDialog.setButton("Tamam", new DialogInterface.OnClickListener() {
			// Platform dialog buttons dismiss the dialog on their own, so the empty listener is
			// enough to close it.
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

    /**
     * Function to display an Alert Dialog with an optional download button
     *
     * @param context
     *            - application context
     * @param title
     *            - alert dialog title
     * @param message
     *            - alert message
     * */
	public static void ShowVersionAlertDialog(final Context context, String title, String message, Boolean showDownloadButton) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		if(!(title==null || title.equals(""))) {
			// Setting Dialog Title
			alertDialog.setTitle(title);
		}
		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting OK Button
		alertDialog.setButton("Tamam", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

        // Must be non-null, because the boxed Boolean is unboxed here.
        if(showDownloadButton) {
            // Setting Download Button
            alertDialog.setButton2("İndir", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The URL ends with the running app's package name, so the page opened is
                    // always for this app. The context starts the activity directly, so it must be
                    // one that is allowed to start activities.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example?package=" + context.getPackageName()));
                    context.startActivity(marketIntent);
                }
            });
        }


		// Showing Alert Message
		alertDialog.show();
	}


    /**
     * Uses TITLE_SUCCESS as the header when no title is given.
     */
    public static void ShowSuccess(Context context,String message){
        ShowAlertDialog(context, TITLE_SUCCESS, message, 1);
    }

    public static void ShowSuccess(Context context,String title, String message){
        ShowAlertDialog(context, title, message, 1);
    }

    public static void ShowInfo(Context context,String title, String message){
        ShowAlertDialog(context, title, message, 2);
    }

    /**
     * Uses TITLE_ERROR as the header when no title is given.
     */
    public static void ShowError(Context context,String message){
        ShowAlertDialog(context, TITLE_ERROR, message, 0);
    }
    
    public static void ShowError(Context context,String title, String message){
        ShowAlertDialog(context, title, message, 0);
    }

    /**
     * Whether the second button appears is decided by showDownloadLink alone, and it must not be
     * null.
     */
    public static void ShowVersionError(Context context,String title, String message, Boolean showDownloadLink){
        ShowVersionAlertDialog(context,title,message,showDownloadLink);
    }


}
