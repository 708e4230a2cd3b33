/*
 * A base async task that shows a full-screen loading dialog before the background work and hides
 * it when the result reaches the UI thread. Subclasses supply doInBackground; in this base it
 * returns null.
 */
package com.telletro.tutturbeniara.library;

import android.content.Context;
import android.os.AsyncTask;

public class LoadingTask extends AsyncTask<String, Void, RequestTaskResponse> {
	protected Context context;
	ProgressDialogManager _pdManager;
	
	public LoadingTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		 // The dialog is made here on the UI thread so that onPostExecute can dismiss the same
		 // one. Subclasses that override onPostExecute must call super to hide it.
		 _pdManager = new ProgressDialogManager(context);
		 _pdManager.showLoading();
	}
	
	protected RequestTaskResponse doInBackground(String... params) {
        return null;
	}

	@Override
	protected void onPostExecute(RequestTaskResponse result) {
		super.onPostExecute(result);
		
        _pdManager.hideLoading();
	}

	protected void onSuccess() {}

}
