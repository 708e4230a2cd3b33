/*
 * Shows the stored username, password and mobile number in editable fields and lets the user
 * submit them again to the login operation. onCreate fills the fields from SessionManager and
 * wires the back, show/hide-password, mobile-hint and logout handlers. Saving checks connectivity,
 * then empty fields, then phone format, and sends the three values as JSON through RequestTask. A
 * response holding "sk" rebuilds the login session with the new values and opens CallActivity; any
 * other response shows an error dialog.
 */
package com.telletro.tutturbeniara;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telletro.tutturbeniara.library.AlertDialogManager;
import com.telletro.tutturbeniara.library.BaseActivity;
import com.telletro.tutturbeniara.library.ConnectionDetector;
import com.telletro.tutturbeniara.library.Constants;
import com.telletro.tutturbeniara.library.LoginManager;
import com.telletro.tutturbeniara.library.RequestTask;
import com.telletro.tutturbeniara.library.RequestTaskResult;
import com.telletro.tutturbeniara.library.SessionManager;
import com.telletro.tutturbeniara.library.Utilities;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {

	EditText etUsername, etPassword, etMobile;
	Button btnSave;
	ImageButton btnShowHidePassword;
	int errorNo = 0;
	/**
	 * Holds whether the password is currently shown in plain text; it starts false to match the
	 * masked field, so the first tap reveals the password.
	 */
	Boolean showPassword = false;

	ErrorDialog errorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests once content is added; setFeatureInt must come after it to fill the custom
		// title with the header layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_profile);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
		
		// One dialog is built here and reused; showErrorDialog only swaps its message before each
		// display.
		errorDialog = new ErrorDialog(this);

		btnSave = findViewById(R.id.btnSave);
		ImageButton btnBack = findViewById(R.id.btnBack);
		ImageButton btnEdit = findViewById(R.id.btnEdit);
		btnShowHidePassword = findViewById(R.id.btnShowHidePassword);
		etUsername = findViewById(R.id.etUsername);
		etPassword = findViewById(R.id.etPassword);
		etMobile = findViewById(R.id.etMobile);
		TextView tvCikis = findViewById(R.id.tvCikis);
		WebView wvUygulamaIndir = findViewById(R.id.wvUygulamaIndir);

		btnSave.setOnClickListener(new btnSave_Click());

		btnBack.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {			
				finish();
			}
		});
		
		// The header layout's edit button is hidden on this screen.
		btnEdit.setVisibility(View.GONE);
		
		//Şifre göster
		btnShowHidePassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips between the two states: a plain-text transformation with the
				// show_pass icon, or masking with the hide_pass icon, keeping showPassword in
				// step.
				if (!showPassword) {
					etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					btnShowHidePassword.setImageResource(R.drawable.show_pass );
					showPassword = true;
				}
				else {
					etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					btnShowHidePassword.setImageResource(R.drawable.hide_pass );
					showPassword = false;
				}
			}
		});
		
		//Cep Numarası girilirken hint kontrolü
		etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint changes with focus, so a focused empty field shows etMobileHintFocus
				// and an unfocused one shows etMobileHint.
				if (hasFocus) {
					etMobile.setHint(getResources().getString(R.string.etMobileHintFocus));
				}
				else {
					etMobile.setHint(getResources().getString(R.string.etMobileHint));
				}
			}
		});
		
		//Çıkış yap
		tvCikis.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				LoginManager loginManager = new LoginManager(ProfileActivity.this);
				loginManager.logoutUser(ProfileActivity.this, MainActivity2.class);
			}
		});
		
		//Obtain current user information from session
		SessionManager sessionManager = new SessionManager(this);
		// The fields start with whatever the session last stored, so an unchanged save re-submits
		// the current credentials.
		HashMap<String, String> userDetails = sessionManager.getUserDetails();
		etUsername.setText(userDetails.get("username"));
		etPassword.setText(userDetails.get("password"));
		etMobile.setText(userDetails.get("mobile"));
		
		Utilities.setAppLink(this, wvUygulamaIndir);
	}

	private void showErrorDialog(final String errorMessage) {
		errorDialog.setErrorMessage(errorMessage);
		errorDialog.show();
	}

	// SAVE button click event
	class btnSave_Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Connectivity is checked first, so no field dialogs appear while offline; the offline
			// message comes from AlertDialogManager rather than the shared ErrorDialog.
			if (!ConnectionDetector.isConnectedToInternet(getApplicationContext())) {
				AlertDialogManager.ShowError(ProfileActivity.this, "Bağlantı hatası", "Lütfen internet bağlantınızı kontrol ediniz.");
			}
			else {
				// Only username and password must be non-empty here; an empty mobile number still
				// goes to CheckPhoneNumber, which decides whether it passes.
				if (etUsername.length() == 0 || etPassword.length() == 0) {
					showErrorDialog(ErrorDialog.MESSAGE_EMPTY_USERNAME_OR_PASSWORD);
				}
				else {
					//Check phone number
					if (!Utilities.CheckPhoneNumber(etMobile.getText().toString())) {
						showErrorDialog(ErrorDialog.MESSAGE_INVALID_PHONE);
					}
					else {
						// The values are copied into finals at click time, so the response
						// callback stores exactly what was sent even if the fields are edited
						// while the request runs.
						final SessionManager sessionManager = new SessionManager(ProfileActivity.this);
						final String username = etUsername.getText().toString();
						final String password = etPassword.getText().toString();
						final String mobile = etMobile.getText().toString();

						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("UserName", username);
							jsonObject.put("Password", password);
							jsonObject.put("Mobile", mobile);

							RequestTask requestTask = new RequestTask(ProfileActivity.this);
							requestTask.execute(Constants.OP_LOGIN, jsonObject);

							requestTask.setOnResponse(new RequestTaskResult(){	
								@Override
								public void onSuccess(final JSONObject returnData){
									super.onSuccess(returnData);
									try {
										// isNull is true both for a missing "sk" key and for a
										// JSON null, and both cases go to the wrong-credentials
										// message.
										if (!returnData.isNull("sk")) {
											String sessionKey = returnData.getString("sk");

											//Create login session
											sessionManager.createLoginSession(username, password, mobile, sessionKey);
											
											// CallActivity opens only after the session has been
											// rewritten, so it sees the new key.
											Intent intent = new Intent(ProfileActivity.this, CallActivity.class);
											startActivity(intent);
										}
										else {
											//Wrong username or password
											showErrorDialog(ErrorDialog.MESSAGE_WRONG_USERNAME_OR_PASSWORD);
										}
									} catch (JSONException e) {}
								}
							});
						} catch (JSONException e) {}
					}
				}
			}
		}
	}	
}
