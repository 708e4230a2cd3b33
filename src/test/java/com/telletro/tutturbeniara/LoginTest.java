/*
 * Robolectric tests of the login screen, opened with the intent that the landing screen's login
 * button started. Each submit fills the three fields, clicks login and idles the main looper.
 * Requests run inline, so the stub's answer and any dialog it causes are in place when submit
 * returns. The tests cover a good sign-in, the input checks that stop before any request, the
 * version check and the screen's small controls.
 */
package com.telletro.tutturbeniara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageButton;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telletro.tutturbeniara.library.LoginManager;
import com.telletro.tutturbeniara.library.SessionManager;
import com.telletro.tutturbeniara.library.Utilities;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;
    private SessionManager session;

    @Before
    public void openLogin() throws Exception {
        RequestHandlerStub.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity2 landing = Robolectric.buildActivity(MainActivity2.class).setup().get();
        landing.findViewById(R.id.btnLogin).performClick();
        // The intent that landing started is handed on, so the login screen is built as it would
        // be after the tap.
        Intent opened = shadowOf(landing).getNextStartedActivity();
        login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    private void submit(String username, String password, String mobile) {
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        ((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        login.findViewById(R.id.btnLogin).performClick();
        // Idling runs work posted by the click, such as showing a dialog, before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the error dialog on show; the profile screen's tests use it too. */
    static String shownError() {
        // The cast assumes the newest dialog is the app's ErrorDialog; any other dialog fails the
        // cast.
        ErrorDialog dialog = (ErrorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Focus is given by hand, as a window on screen would receive it, before the message view
        // is read.
        dialog.onWindowFocusChanged(true);
        return ((TextView) dialog.findViewById(R.id.tvErrorMessage)).getText().toString();
    }

    @Test
    public void goodLoginStoresSessionAndOpensCallScreen() {
        // The stub is started with stubs/accounts.json, and this test expects it to accept demo
        // with demo123.
        submit("demo", "demo123", "5321234567");
        assertEquals(CallActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(session.isLoggedIn());
        assertEquals("5321234567", session.getUserDetails().get("mobile"));
        // The password given at sign-in is not among the stored details.
        assertNull(session.getUserDetails().get("password"));
    }

    @Test
    public void wrongPasswordShowsMessageAndStoresNothing() {
        submit("demo", "wrong", "5321234567");
        assertEquals(ErrorDialog.MESSAGE_WRONG_USERNAME_OR_PASSWORD, shownError());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void inputChecksStopBeforeAnyRequest() throws Exception {
        // The stub's log appends across tests, so the count is taken first and compared
        // afterwards.
        int sent = RequestHandlerStub.requests();
        submit("demo", "", "5321234567");
        assertEquals(ErrorDialog.MESSAGE_EMPTY_USERNAME_OR_PASSWORD, shownError());
        // Nine digits fail the phone rule.
        submit("demo", "demo123", "532123456");
        assertEquals(ErrorDialog.MESSAGE_INVALID_PHONE, shownError());

        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connection check return false, so the connection error
        // alert appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit("demo", "demo123", "5321234567");
        assertEquals("Bağlantı hatası", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // None of the three submits reached the handler.
        assertEquals(sent, RequestHandlerStub.requests());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void phoneRuleTakesTenDigitsBeginningWithFive() {
        assertTrue(Utilities.CheckPhoneNumber("5321234567"));
        // These are rejected in turn: empty, nine digits, eleven digits, a leading 4, a letter and
        // a "+90" prefix.
        for (String bad : new String[] {"", "532123456", "53212345678", "4321234567", "532123456a", "+905321234"}) {
            assertFalse(bad, Utilities.CheckPhoneNumber(bad));
        }
    }

    @Test
    public void oldVersionShowsVersionAlertWhoseDownloadOpensTheStore() {
        Context app = RuntimeEnvironment.getApplication();
        // versionName 0.9 is below the 1.0 minimum the stub is started with, so sign-in stops at
        // the version alert.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        submit("demo", "demo123", "5321234567");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yeni sürüm", shadowOf(alert).getTitle());
        assertEquals("Lütfen uygulamanın yeni sürümünü indirin.", shadowOf(alert).getMessage());
        assertFalse(session.isLoggedIn());

        // The negative button is the download choice; it opens a view intent for this package's
        // store page.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("package=com.telletro.tutturbeniara"));
    }

    @Test
    public void passwordToggleSwitchesMaskAndIcon() {
        EditText password = login.findViewById(R.id.etPassword);
        ImageButton toggle = login.findViewById(R.id.btnShowHidePassword);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        toggle.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // Showing the text pairs with the show_pass icon, and masking pairs with hide_pass.
        assertEquals(R.drawable.show_pass, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.hide_pass, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mobileHintFollowsFocus() {
        EditText mobile = login.findViewById(R.id.etMobile);
        mobile.requestFocus();
        assertEquals(login.getString(R.string.etMobileHintFocus), mobile.getHint().toString());
        login.findViewById(R.id.etUsername).requestFocus();
        assertEquals(login.getString(R.string.etMobileHint), mobile.getHint().toString());
    }

    @Test
    public void customViewsGetTheirFont() {
        // Empty fields only serve to raise an error dialog whose custom text view can then be
        // checked.
        submit("", "", "");
        shownError();
        TextView customText = ShadowDialog.getLatestDialog().findViewById(R.id.tvErrorMessage);
        for (TextView view : new TextView[] {login.findViewById(R.id.etUsername), customText}) {
            // Both the login field and the dialog's text carry the same font file as their family.
            assertEquals("fonts/HelveticaNeue.ttf", shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
        }
    }

    @Test
    public void backClosesTheScreen() {
        login.findViewById(R.id.btnBack).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginUserReturnsTheHandlersReply() throws Exception {
        // loginUser returns the handler's reply unchanged: "s" holds the status and "rd" holds a
        // JSON string whose "sk" is set on success.
        JSONObject reply = new LoginManager(login).loginUser(login, "demo", "demo123");
        assertEquals("Ok", reply.getString("s"));
        assertFalse(new JSONObject(reply.getString("rd")).isNull("sk"));
    }
}
