/*
 * Login screen that checks the typed username, password and phone number, sends them to the
 * server, and on success stores the session and opens CallActivity. The checks run in a fixed
 * order and stop at the first failure: network connection, empty username or password, then phone
 * format, and each failure shows a single dialog. The server reply counts as success only when it
 * holds a non-null "sk" session key; otherwise the wrong-credentials message is shown. A single
 * ErrorDialog is created per activity and reused, so showErrorDialog sets the message before each
 * show.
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

import com.telletro.tutturbeniara.library.AlertDialogManager;
import com.telletro.tutturbeniara.library.BaseActivity;
import com.telletro.tutturbeniara.library.ConnectionDetector;
import com.telletro.tutturbeniara.library.Constants;
import com.telletro.tutturbeniara.library.RequestTask;
import com.telletro.tutturbeniara.library.RequestTaskResult;
import com.telletro.tutturbeniara.library.SessionManager;
import com.telletro.tutturbeniara.library.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	EditText etUsername, etPassword, etMobile;
	Button btnLogin;
	ImageButton btnEdit, btnBack, btnShowHidePassword;
	WebView wvUygulamaIndir;
	public int errorNo = 0;
	/**
	 * Whether the password is shown as plain text. It starts false, matching the masked field.
	 */
	Boolean showPassword = false;
	
	ErrorDialog errorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.activity_login); 
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
		
		errorDialog = new ErrorDialog(this);
		
	    btnLogin = findViewById(R.id.btnLogin);
	    btnEdit = findViewById(R.id.btnEdit);
	    btnBack = findViewById(R.id.btnBack);
	    etUsername = findViewById(R.id.etUsername);
		etPassword = findViewById(R.id.etPassword);
		etMobile = findViewById(R.id.etMobile);
		btnShowHidePassword = findViewById(R.id.btnShowHidePassword);
		wvUygulamaIndir = findViewById(R.id.wvUygulamaIndir);
	    
	    btnLogin.setOnClickListener(new btnLogin_Click());
	    
	    btnEdit.setVisibility(View.INVISIBLE);
	    
	    btnBack.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
		    finish();
		  }
		});
	    
	    // Swaps the phone hint while the field has focus, so the focused and unfocused hints can
	    // differ.
	    etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	etMobile.setHint(getResources().getString(R.string.etMobileHintFocus));
                } else {
                	etMobile.setHint(getResources().getString(R.string.etMobileHint));
                }
            }
        });
    
	    btnShowHidePassword.setOnClickListener(new View.OnClickListener() {
	     @Override
	     public void onClick(View v) {
	        // Each tap flips between plain and masked text and swaps the icon. For example, a
	        // first tap shows the password with show_pass and a second tap masks it again with
	        // hide_pass.
	        if(!showPassword){
	            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	            btnShowHidePassword.setImageResource(R.drawable.show_pass); 
	            showPassword=true;
	        } else {
	            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
	            btnShowHidePassword.setImageResource(R.drawable.hide_pass); 
	            showPassword=false;
	        }
	     }
	});	
		Utilities.setAppLink(this, wvUygulamaIndir);
	}

	class btnLogin_Click implements View.OnClickListener {
		  @Override
		  public void onClick(View v) {
			if(!ConnectionDetector.isConnectedToInternet(getApplicationContext())){
				AlertDialogManager.ShowError(LoginActivity.this, "Bağlantı hatası", "Lütfen internet bağlantınızı kontrol ediniz.");
			} else if ( etUsername.length() == 0 || etPassword.length() == 0
					) {
				showErrorDialog(ErrorDialog.MESSAGE_EMPTY_USERNAME_OR_PASSWORD);
			}
			else if(!Utilities.CheckPhoneNumber(etMobile.getText().toString())){
				showErrorDialog(ErrorDialog.MESSAGE_INVALID_PHONE);
			} else {
				// Copied into final locals because the response callback runs later and reads
				// them.
				final SessionManager sessionManager = new SessionManager(LoginActivity.this);
				final String username = etUsername.getText().toString();
				final String password = etPassword.getText().toString();
				final String mobile = etMobile.getText().toString();
				
				JSONObject data;
				try {
					data = new JSONObject();
					
					data.put("UserName", username);
					data.put("Password", password);
					data.put("Mobile", mobile);
					
					RequestTask requestTask = new RequestTask(LoginActivity.this);
					requestTask.execute(Constants.OP_LOGIN, data);
					
					requestTask.setOnResponse(new RequestTaskResult() {
						@Override
						public void onSuccess(JSONObject returnData) {
							super.onSuccess(returnData);
							try {
								// isNull is true both when "sk" is missing and when it holds JSON
								// null, so both cases count as a failed login.
								if(!returnData.isNull("sk")) {
									String sessionKey = returnData.getString("sk");
									// Passes the form values and the key to the session, and
									// CallActivity later reads username and mobile back through
									// getUserDetails.
									sessionManager.createLoginSession(username, password, mobile, sessionKey);
									openCallActivity();
								} else {
									showErrorDialog(ErrorDialog.MESSAGE_WRONG_USERNAME_OR_PASSWORD);
								}
							} catch (JSONException e) {}
						}
					});
				} catch (JSONException e) {}
			}
		  }
	}
	
	private void showErrorDialog(String message) {
		errorDialog.setErrorMessage(message);
		errorDialog.show();
	}
	
	private void openCallActivity() {
		Intent intent = new Intent(LoginActivity.this, CallActivity.class);
		// NEW_TASK together with CLEAR_TASK makes CallActivity the only activity in a fresh task,
		// so back leaves the app instead of returning to this form.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
