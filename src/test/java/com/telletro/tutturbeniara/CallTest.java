/*
 * Robolectric tests of the call screen. A signed-in user taps the call button, the request reaches
 * the stub handler, and the dialog shows either a confirmation with the number or a countdown.
 * Requests run inline, so each click finishes its network work before the looper is idled. A
 * stored call date in shared preferences decides which case applies, and the tests write it
 * directly to set the elapsed time.
 */
package com.telletro.tutturbeniara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telletro.tutturbeniara.library.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;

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
public class CallTest {
    private SessionManager session;

    @Before
    public void startHandler() throws Exception {
        RequestHandlerStub.start();
        // AsyncTask work runs on the calling thread, so a click's request completes before the
        // test checks the log.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Signs the user in and opens the call screen the way the landing screen does. */
    private CallActivity openCallScreen() {
        session.createLoginSession("demo", "demo123", "5321234567", "key");
        MainActivity2 landing = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The stored session makes the landing screen forward to the call screen, and that
        // forwarding intent is used to build the call activity.
        return Robolectric.buildActivity(CallActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
    }

    private CallDialog tapCall(CallActivity call) {
        call.findViewById(R.id.btnCall).performClick();
        // Idling runs the posted work, so the dialog is already showing when it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        CallDialog dialog = (CallDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Focus is passed by hand, as a window on screen would get it, before the dialog's views
        // are read.
        dialog.onWindowFocusChanged(true);
        return dialog;
    }

    /** Steps the looper one task at a time (the timer re-posts itself) until the countdown shows. */
    private String countdown(CallDialog dialog) {
        TextView timer = dialog.findViewById(R.id.tvTimer);
        // At most 20 single tasks are run, so a timer that never writes leaves the text empty and
        // the asserts fail instead of the loop running forever.
        for (int i = 0; i < 20 && timer.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvCallPopup2).getVisibility());
        return timer.getText().toString();
    }

    private void storeCallDate(long millisAgo) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millisAgo));
        // commit writes synchronously, so the click that follows already reads this date.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPref", 0).edit().putString("call_click_date", date).commit();
    }

    @Test
    public void callRequestReachesHandlerAndShowsConfirmationWithNumber() throws Exception {
        CallDialog dialog = tapCall(openCallScreen());
        assertTrue(RequestHandlerStub.log().contains("CallMe user=demo phone=5321234567"));
        assertNotNull(session.getCallDate());
        TextView confirmation = dialog.findViewById(R.id.tvCallPopup2);
        assertEquals(View.VISIBLE, confirmation.getVisibility());
        assertTrue(confirmation.getText().toString().startsWith("5321234567 "));
        assertEquals(View.GONE, dialog.findViewById(R.id.tvTimer).getVisibility());
    }

    @Test
    public void withinFiveMinutesTheCountdownShowsAndNothingIsSent() throws Exception {
        CallActivity call = openCallScreen();
        // 120000 ms is two minutes ago, which leaves three of the five minutes; the pattern allows
        // 02:58 to 03:00 for time passing during the test.
        storeCallDate(120000);
        int sent = RequestHandlerStub.requests();
        assertTrue(countdown(tapCall(call)).matches("Yeni talep için kalan süre: 0(2:5[89]|3:00)"));
        assertEquals(sent, RequestHandlerStub.requests());
    }

    @Test
    public void afterFiveMinutesItSendsAgain() throws Exception {
        CallActivity call = openCallScreen();
        // 360000 ms is six minutes ago, past the five-minute wait.
        storeCallDate(360000);
        int sent = RequestHandlerStub.requests();
        tapCall(call);
        assertEquals(sent + 1, RequestHandlerStub.requests());
        // The click replaced the old date with one from within the last minute.
        assertTrue(System.currentTimeMillis() - session.getCallDate().getTime() < 60000);
    }

    @Test
    public void errorStatusShowsErrorAlertAndStoresNoDate() {
        // With no stored user the CallMe data is incomplete, and the handler answers Error.
        CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        call.findViewById(R.id.btnCall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hata", shadowOf(alert).getTitle());
        assertEquals("Hata oluştu.", shadowOf(alert).getMessage());
        // No date is stored, so a failed request does not start the five-minute wait.
        assertNull(session.getCallDate());
    }

    @Test
    public void tooltipShowsOnTheFirstVisitOnlyAndCloses() {
        CallActivity first = openCallScreen();
        View tooltip = first.findViewById(R.id.rlTooltip);
        assertEquals(View.VISIBLE, tooltip.getVisibility());
        first.findViewById(R.id.btnCloseTip).performClick();
        assertEquals(View.GONE, tooltip.getVisibility());
        // The second visit shares the stored state of the first, so the tooltip stays hidden.
        assertEquals(View.GONE, openCallScreen().findViewById(R.id.rlTooltip).getVisibility());
    }

    @Test
    public void okTurnsConfirmationIntoCountdownAndCloseDismissesAndStopsIt() {
        CallDialog dialog = tapCall(openCallScreen());
        dialog.findViewById(R.id.btnAraOk).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.btnAraOk).getVisibility());
        // The date was just stored, so the countdown starts from the full five minutes, shown as
        // 04:58 to 05:00.
        assertTrue(countdown(dialog).matches("Yeni talep için kalan süre: 0(4:5[89]|5:00)"));
        dialog.findViewById(R.id.btnCloseTip).performClick();
        assertFalse(dialog.isShowing());
        dialog.onWindowFocusChanged(false);
        TextView timer = dialog.findViewById(R.id.tvTimer);
        // The text is cleared so any later tick would show up; if it stays empty after 20 tasks,
        // the timer no longer runs.
        timer.setText("");
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("the countdown stops with the dialog", "", timer.getText().toString());
    }

    @Test
    public void editOpensTheProfile() {
        CallActivity call = openCallScreen();
        call.findViewById(R.id.btnEdit).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
    }
}
