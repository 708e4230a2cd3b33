/*
 * Full-screen dialog that either confirms a callback request or counts down until the next request
 * is allowed. The first focus gain after a successful request shows the confirmation text, with
 * the user's phone number, and an OK button. Later focus gains, or pressing OK, start the
 * countdown instead. The countdown runs through a Handler that keeps reposting updateTimerMethod
 * and works out the remaining time from the request time stored by SessionManager. It stops when
 * the time runs out, when no time is stored, or when the dialog stops.
 */
package com.telletro.tutturbeniara;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.tutturbeniara.library.CallManager;
import com.telletro.tutturbeniara.library.SessionManager;

import java.util.Date;
import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class CallDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Bound to the thread that builds the dialog, so updateTime runs on that thread and can update
	 * the views.
	 */
	Handler handler = new Handler();
	CallActivity callActivity;
	TextView tvTimer, tvCallPopup1, tvCallPopup2;
	Button btnAraOk;
	ImageButton btnCloseTip;
	CallDialogResult callDialogResult;
	SessionManager sessionManager;
	
	private Runnable updateTimerMethod = new Runnable() {
		@Override
		public void run() {
			updateTime();
		}
	};
	
	/**
	 * The activity must be a CallActivity, because the cast gives access to its callClick flag.
	 * With both cancel paths off, the close button is the only way to dismiss the dialog.
	 */
	public CallDialog(Activity a) {
		super(a, android.R.style.Theme_Translucent_NoTitleBar);
		callActivity = (CallActivity) a;
		setCancelable(false); // dont dismiss when pressed back button
		setCanceledOnTouchOutside(false); // dont dismiss when clicked outside
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_call);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		btnAraOk = findViewById(R.id.btnAraOk);
		btnCloseTip = findViewById(R.id.btnCloseTip);
		
		btnAraOk.setOnClickListener(this);
		btnCloseTip.setOnClickListener(this);
		
		sessionManager = new SessionManager(this.getContext());
		HashMap<String, String> user = sessionManager.getUserDetails();
		String telefon = user.get("mobile");
		
		tvTimer = findViewById(R.id.tvTimer);
		tvCallPopup1 = findViewById(R.id.tvCallPopup1);
		tvCallPopup2 = findViewById(R.id.tvCallPopup2);
		
		// The layout text holds a {Telefon} placeholder, which is replaced with the stored mobile
		// number and then parsed as HTML.
		tvCallPopup2.setText(tvCallPopup2.getText().toString().replace("{Telefon}", telefon));
		tvCallPopup2.setText(Html.fromHtml(tvCallPopup2.getText().toString()));
		
		tvCallPopup1.setTextColor(getContext().getResources().getColor(R.color.dark_gray_text));
		tvCallPopup2.setTextColor(getContext().getResources().getColor(R.color.dark_gray_text));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change. The flag is cleared here, so only the first focus gain after
		// a successful request shows the confirmation; later ones show the countdown, and a focus
		// loss (as on closing) starts nothing.
		if(callActivity.callClick) {
			tvCallPopup2.setVisibility(View.VISIBLE);
			btnAraOk.setVisibility(View.VISIBLE);
			tvTimer.setVisibility(View.GONE);
			callActivity.callClick = false;
		}else if(hasFocus) {
			startTimer();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The dialog is closed: the countdown stops with it and starts again on the next focus gain.
		handler.removeCallbacks(updateTimerMethod);
	}
	
	public void startTimer(){
		tvCallPopup2.setVisibility(View.GONE);
		btnAraOk.setVisibility(View.GONE);
		handler.postDelayed(updateTimerMethod, 0);
	}
	
	/**
	 * Remaining time is MaxTimeMS minus the time since the stored request, shown as mm:ss. For
	 * example, 125400 ms gives 125 s, which is 2 minutes and 5 seconds, shown as 02:05. The
	 * runnable is reposted with no delay for as long as at least one second remains.
	 */
	public void updateTime() { 
		if (sessionManager.getCallDate() == null) {
			handler.removeCallbacks(updateTimerMethod);
		}
		else {
			long finalTime = (CallManager.MaxTimeMS - (new Date().getTime() - sessionManager.getCallDate().getTime()));
			int seconds = (int) (finalTime / 1000);
	        int minutes = seconds / 60;
	        seconds = seconds % 60;
	        String timeRemainText = (String.format("%02d", minutes)+ ":"+ String.format("%02d", seconds));
	        tvTimer.setText(Html.fromHtml(callActivity.getString(R.string.tvTimer).replace("{Sure}", timeRemainText)));
	        tvTimer.setTextColor(getContext().getResources().getColor(R.color.light_black_text));
	        tvTimer.setTextColor(getContext().getResources().getColor(R.color.dark_gray_text));
	        // The text is written before this check, so under one second the last value stays on
	        // screen and no repost is made.
	        if(finalTime < 1000) {
	        	handler.removeCallbacks(updateTimerMethod);
			} else {
				tvTimer.setVisibility(View.VISIBLE);
		        handler.postDelayed(updateTimerMethod, 0);
			}
		}
	}
	
	public interface CallDialogResult {
		void finish();
	}
	
	@Override
	public void onClick(View v) {
		// Closing dismisses the dialog, and onStop then removes the pending countdown. OK replaces
		// the confirmation with the countdown.
		switch (v.getId()) {
			case R.id.btnCloseTip:
				dismiss();
				break;
			case R.id.btnAraOk:
				startTimer();
				break;
			default:
				break;
		}
	}

	public void setDialogResult(CallDialogResult dialogResult) {
		callDialogResult = dialogResult;
	}
}
