/*
 * Wraps one plain Dialog that shows the loading layout on a translucent theme with no title bar.
 * showLoading creates and shows a new dialog each time, and hideLoading dismisses the most recent
 * one. Calls must therefore come in pairs, with showLoading first.
 */
package com.telletro.tutturbeniara.library;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.telletro.tutturbeniara.R;

public class ProgressDialogManager {
	Dialog _pDialog;
	Context _context;
	
	public ProgressDialogManager(Context context){
		_context = context;
	}
	
	public void showLoading() {
		try {
			// Showing progress dialog before making http request
			_pDialog = new Dialog(_context,android.R.style.Theme_Translucent_NoTitleBar);
			_pDialog.setContentView(R.layout.dialog_loading);
			_pDialog.show();

		} catch (Exception e) {
			// Errors while building or showing the dialog are only logged, and showLoading returns
			// normally.
			Log.d("hata", e.getMessage());
		}
	}
	
	public void hideLoading(){
		 _pDialog.dismiss();
	}

}
