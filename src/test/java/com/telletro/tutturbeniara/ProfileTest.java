/*
 * Robolectric tests of the profile screen, reached from the call screen's edit button after a
 * stored sign-in. Saving checks the fields, then signs in again with the new details and returns
 * to the call screen. Logout clears the login but keeps the installed mark, and restarts at the
 * landing screen in a new task.
 */
package com.telletro.tutturbeniara;

import static com.telletro.tutturbeniara.LoginTest.shownError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.telletro.tutturbeniara.library.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private SessionManager session;
    private ProfileActivity profile;

    /** Signs the user in and opens the profile from the call screen. */
    @Before
    public void openProfile() throws Exception {
        RequestHandlerStub.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // The installed mark is set so the logout test can show that it survives.
        session.createInstalledSession();
        session.createLoginSession("demo", "demo123", "5321234567", "key");
        // The call screen is built directly with no intent; the stored login alone lets it open.
        CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        call.findViewById(R.id.btnEdit).performClick();
        profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(call).getNextStartedActivity()).setup().get();
    }

    private EditText field(int id) {
        return profile.findViewById(id);
    }

    private void save(String username, String mobile) {
        field(R.id.etUsername).setText(username);
        // The password is typed on each save, because the form shows the password field empty.
        field(R.id.etPassword).setText("demo123");
        field(R.id.etMobile).setText(mobile);
        profile.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheStoredDetailsButNoPassword() {
        assertEquals("demo", field(R.id.etUsername).getText().toString());
        // The password field stays empty even though a password was passed to createLoginSession.
        assertEquals("", field(R.id.etPassword).getText().toString());
        assertEquals("5321234567", field(R.id.etMobile).getText().toString());
    }

    @Test
    public void saveWithNewMobileSignsInAgainAndOpensCallScreen() throws Exception {
        int sent = RequestHandlerStub.requests();
        save("demo", "5559876543");
        // Exactly one request is sent: the renewed sign-in with the new mobile.
        assertEquals(sent + 1, RequestHandlerStub.requests());
        assertEquals("5559876543", session.getUserDetails().get("mobile"));
        // The renewed session keeps no password either.
        assertNull(session.getUserDetails().get("password"));
        assertEquals(CallActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveChecksStopBeforeAnyRequest() throws Exception {
        int sent = RequestHandlerStub.requests();
        // An empty username stops at the empty-field message.
        save("", "5559876543");
        assertEquals(ErrorDialog.MESSAGE_EMPTY_USERNAME_OR_PASSWORD, shownError());
        // Eleven digits with a leading 0 fail the phone rule.
        save("demo", "05559876543");
        assertEquals(ErrorDialog.MESSAGE_INVALID_PHONE, shownError());
        assertEquals(sent, RequestHandlerStub.requests());
        // The stored mobile is unchanged after both rejected saves.
        assertEquals("5321234567", session.getUserDetails().get("mobile"));
    }

    @Test
    public void logoutClearsSessionKeepsInstalledAndOpensLandingAsNewTask() {
        // tvCikis is the logout control.
        profile.findViewById(R.id.tvCikis).performClick();
        assertFalse(session.isLoggedIn());
        assertTrue(session.isInstalled());
        Intent landing = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), landing.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK drops the screens beneath, so back cannot return to the
        // signed-out profile or call screen.
        assertTrue((landing.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((landing.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void backClosesTheScreen() {
        profile.findViewById(R.id.btnBack).performClick();
        assertTrue(profile.isFinishing());
    }
}
