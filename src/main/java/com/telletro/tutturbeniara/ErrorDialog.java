/*
 * Full-screen error dialog that shows a message set through setErrorMessage. It closes on back, on
 * an outside touch or on a tap on its window, and a tap first calls the ErrorDialogResult callback
 * if one was set.
 */
package com.telletro.tutturbeniara;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorDialog extends Dialog {
	public Activity _activity;
	public Dialog d;
	public TextView tvErrorMessage;
	private String _errorMessage;
	ErrorDialogResult errorDialogResult;
	
	/**
	 * Texts that LoginActivity passes in for its failed form checks.
	 */
	public static String MESSAGE_INVALID_PHONE = "Lütfen geçerli telefon numarası girin";
	public static String MESSAGE_EMPTY_USERNAME_OR_PASSWORD = "Kullanıcı adı ve şifre boş bırakılamaz";
	public static String MESSAGE_WRONG_USERNAME_OR_PASSWORD = "Kullanıcı adı veya şifreniz hatalı";
	
	public ErrorDialog(Activity a) {
		super(a, android.R.style.Theme_Translucent_NoTitleBar);
		_activity = a;
        setCancelable(true); // dismiss when pressed back button
        setCanceledOnTouchOutside(true); // dismiss when clicked outside
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_error);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		tvErrorMessage = findViewById(R.id.tvErrorMessage);
		
		LinearLayout llErrorWindow = findViewById(R.id.llErrorWindow);
		
		// The callback runs before dismiss, so the caller reacts while the dialog is still
		// showing.
		llErrorWindow.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
    		if(errorDialogResult != null) {
    			errorDialogResult.finish();
    		}
    		dismiss();
        }
      });
	}
	
	/**
	 * The message is copied into the view on each focus change rather than in onCreate, which runs
	 * once per dialog. That way a reused dialog shows whatever message was set before its latest
	 * show().
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		tvErrorMessage.setText(getErrorMessage());
	}
	
	public void setDialogResult(ErrorDialogResult dialogResult){
		errorDialogResult = dialogResult;
	}
	
	public interface ErrorDialogResult{
		void finish();	
	}

	public String getErrorMessage() {
		return _errorMessage;
	}

	public void setErrorMessage(String _errorMessage) {
		this._errorMessage = _errorMessage;
	}
}
