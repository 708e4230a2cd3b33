/*
 * Robolectric tests of the start screen. On a first run it waits, marks the app installed and then
 * opens landing; once installed, it opens landing at once and finishes.
 */
package com.telletro.tutturbeniara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telletro.tutturbeniara.library.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunWaitsMarksInstalledThenOpensLanding() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Right after setup nothing has been started, and the installed mark is not yet set.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(session.isInstalled());

        Intent next = null;
        // Polls up to 50 times at 100 ms, about five seconds, for the delayed start.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(session.isInstalled());
    }

    @Test
    public void laterRunOpensLandingAtOnce() {
        // Marks a previous run, which the start screen checks in order to skip the wait.
        new SessionManager(RuntimeEnvironment.getApplication()).createInstalledSession();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent is started during setup, so no polling is needed.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
