/*
 * Launch screen that shows a one-second welcome layout on the first run and otherwise forwards
 * straight to MainActivity2. The first-run flag lives in SessionManager and is set only after the
 * delay, so an interrupted first run shows the welcome screen again next time.
 */
package com.telletro.tutturbeniara;

import android.content.Intent;
import android.os.Bundle;

import com.telletro.tutturbeniara.library.BaseActivity;
import com.telletro.tutturbeniara.library.SessionManager;

public class MainActivity extends BaseActivity {
       SessionManager _sessionManager;
       
       @Override
       protected void onCreate(Bundle savedInstanceState) {
    	   super.onCreate(savedInstanceState);
       
           _sessionManager = new SessionManager(getApplicationContext());
           Boolean isInstalled = _sessionManager.isInstalled();
           if(isInstalled) {
        	   setContentView(R.layout.activity_main);
	           Intent openStartingPoint = new Intent(MainActivity.this, MainActivity2.class);
	           startActivity(openStartingPoint);
	           finish();
           } else{
        	   setContentView(R.layout.activity_main);
	           // Sleeps on a background thread so the layout stays on screen. finish in finally
	           // closes this screen even when the sleep is interrupted.
	           Thread welcomeScreen = new Thread() {
	               @Override
	               public void run() {
	                   try {
	                     sleep(1000);
	                     // mark the app as installed
	                     _sessionManager.createInstalledSession();
	                     Intent openStartingPoint = new Intent(MainActivity.this, MainActivity2.class);
	                     startActivity(openStartingPoint);
	                   } catch (InterruptedException e) {
	                       e.printStackTrace();
	                   } finally {
	                       finish();
	                   }
	               }
	           };
	           welcomeScreen.start();
           }
        } 
}
