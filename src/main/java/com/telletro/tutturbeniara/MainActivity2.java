/*
 * Landing screen that sends a logged-in user straight on to CallActivity and otherwise offers two
 * buttons that both open LoginActivity.
 */
package com.telletro.tutturbeniara;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.telletro.tutturbeniara.library.BaseActivity;
import com.telletro.tutturbeniara.library.SessionManager;
import com.telletro.tutturbeniara.library.Utilities;

public class MainActivity2 extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
	
		SessionManager sessionManager = new SessionManager(this);
		// finish() does not return, so the rest of onCreate still runs and wires the buttons
		// before the activity closes.
		if (sessionManager.isLoggedIn()) {
			Intent intent = new Intent(this, CallActivity.class);
			
			startActivity(intent);
			finish();
		}

		Button btnLogin = findViewById(R.id.btnLogin);
		ImageButton btnLandingCall = findViewById(R.id.btnLandingCall);
		WebView wvUygulamaIndir = findViewById(R.id.wvUygulamaIndir);
		
		btnLogin.setOnClickListener(this);
		btnLandingCall.setOnClickListener(this);
		
		Utilities.setAppLink(this, wvUygulamaIndir);
	}

	@Override
	public void onClick(View view) {
		int viewID = view.getId();
		// Both buttons lead to the same login screen, and this screen stays underneath it in the
		// back stack.
		if (viewID == R.id.btnLogin || viewID == R.id.btnLandingCall) {
			Intent intent = new Intent(MainActivity2.this, LoginActivity.class);
			startActivity(intent);
		}
	}
}
