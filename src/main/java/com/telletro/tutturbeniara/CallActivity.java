/*
 * Main screen after login: it asks the server for a callback and then makes the user wait before
 * asking again. The Call button compares the request time kept by SessionManager with
 * CallManager.MaxTimeMS. A missing or expired time sends a new request; otherwise CallDialog opens
 * straight on its countdown. A successful request stores the current time and sets callClick
 * before showing the dialog, and CallDialog reads and clears that flag so it shows its
 * confirmation once instead of the countdown.
 */
package com.telletro.tutturbeniara;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.telletro.tutturbeniara.library.AlertDialogManager;
import com.telletro.tutturbeniara.library.BaseActivity;
import com.telletro.tutturbeniara.library.CallManager;
import com.telletro.tutturbeniara.library.ConnectionDetector;
import com.telletro.tutturbeniara.library.Constants;
import com.telletro.tutturbeniara.library.RequestTask;
import com.telletro.tutturbeniara.library.RequestTaskResult;
import com.telletro.tutturbeniara.library.SessionManager;
import com.telletro.tutturbeniara.library.Utilities;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CallActivity extends BaseActivity implements View.OnClickListener {
	SessionManager sessionManager;
	ImageButton btnCall;
	Button btnEdit, btnBack;
	CallDialog callDialog;
	/**
	 * Set only after a successful request. CallDialog clears it on its next focus change, so it
	 * marks only the first display after that request.
	 */
	public Boolean callClick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_call);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);

		callDialog = new CallDialog(this);
		ImageButton btnBack = findViewById(R.id.btnBack);
		ImageButton btnEdit = findViewById(R.id.btnEdit);
		ImageButton btnCloseTip = findViewById(R.id.btnCloseTip);
		btnCall = findViewById(R.id.btnCall);
		WebView wvUygulamaIndir = findViewById(R.id.wvUygulamaIndir);
		final RelativeLayout rlTooltip = findViewById(R.id.rlTooltip);

		sessionManager = new SessionManager(this);
		// the tooltip is only shown on the first visit
		if(sessionManager.isCallLoggedIn()) {
			rlTooltip.setVisibility(View.GONE);
		}
		// Set after the check above, so this first visit still shows the tooltip and every later
		// onCreate hides it.
		sessionManager.setCallLoggedIn(true);
		// back button is hidden on this screen
		btnBack.setVisibility(View.INVISIBLE);
		
		btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CallActivity.this, ProfileActivity.class);
				startActivity(intent);
			}
		});
		
		btnCloseTip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rlTooltip.setVisibility(View.GONE);				
			}
		});

		btnCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No stored time sends a request. A time less than MaxTimeMS old reopens the
				// dialog on its countdown without contacting the server. An older time sends a new
				// request.
				if(sessionManager.getCallDate() == null){
					sendCallRequest();
				}else if((new Date().getTime() - sessionManager.getCallDate().getTime()) < CallManager.MaxTimeMS) {
					callDialog.show();
				} else {
					sendCallRequest();
				}
			}
		});
		
		Utilities.setAppLink(this, wvUygulamaIndir);
	}
	
	/**
	 * Posts the stored username and mobile as UserName and Phone to Constants.OP_CALL_ME. Without
	 * a connection only an error alert is shown and no time is stored.
	 */
	public void sendCallRequest(){
		if(!ConnectionDetector.isConnectedToInternet(getApplicationContext())){
			AlertDialogManager.ShowError(CallActivity.this, "Bağlantı hatası", "Lütfen internet bağlantınızı kontrol ediniz.");
		} else{
			final SessionManager sessionManager = new SessionManager(CallActivity.this);
			HashMap<String, String> user = sessionManager.getUserDetails();
			final String username = user.get("username");
			final String mobile = user.get("mobile");
				
			try {
				JSONObject data = new JSONObject();
				data.put("UserName", username);
				data.put("Phone", mobile);
				
				RequestTask requestTask = new RequestTask(CallActivity.this);
				requestTask.execute(Constants.OP_CALL_ME, data);
				
				requestTask.setOnResponse(new RequestTaskResult() {
					@Override
					public void onSuccess(JSONObject returnData) {
						super.onSuccess(returnData);
						// The stored time starts the waiting period checked by the Call button and
						// by CallDialog.updateTime. callClick must be set before show() so that
						// the dialog's first focus change sees it.
						sessionManager.setCallDate();
						callClick = true;
						callDialog.show();
					}
				});
			} catch (JSONException e) {}
		}
	}
	
	@Override
    public void onClick(View v) {
		// Dispatches by view id: the edit id opens ProfileActivity and the back id finishes this
		// activity.
		switch (v.getId()){
			case R.id.btnEdit :
			// launch Profile activity
				Intent intent = new Intent(CallActivity.this, ProfileActivity.class);
				startActivity(intent);
			break;
			case R.id.btnBack :
					finish();
			break;
		}
	}
}
