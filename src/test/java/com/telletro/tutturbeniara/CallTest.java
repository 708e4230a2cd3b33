package com.telletro.tutturbeniara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.telletro.tutturbeniara.library.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private SessionManager session;

    @Before
    public void startHandler() throws Exception {
        RequestHandlerStub.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        session = new SessionManager(RuntimeEnvironment.getApplication());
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
        assertNull(session.getCallDate());
    }
}
