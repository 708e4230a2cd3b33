/*
 * Robolectric tests of the landing screen. A stored login sends the user straight on to the call
 * screen, and both entry buttons open login. The banner WebView loads the app image and turns any
 * tap into a view of the app link.
 */
package com.telletro.tutturbeniara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.telletro.tutturbeniara.library.Constants;
import com.telletro.tutturbeniara.library.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LandingTest {

    @Test
    public void signedInUserGoesOnToCallScreen() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("demo", "demo123", "5321234567", "key");
        Activity landing = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The forwarding happens during setup, so the started intent is already recorded when
        // setup returns.
        assertEquals(CallActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void bothButtonsOpenLogin() {
        Activity landing = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // getNextStartedActivity consumes each intent, so each button's check sees only the screen
        // that button started.
        for (int id : new int[] {R.id.btnLogin, R.id.btnLandingCall}) {
            landing.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bannerLoadsAndATapOpensTheAppLink() {
        Activity landing = Robolectric.buildActivity(MainActivity2.class).setup().get();
        WebView banner = landing.findViewById(R.id.wvUygulamaIndir);
        assertEquals(Constants.APP_IMAGE, shadowOf(banner).getLastLoadedUrl());

        // Any URL works here, since the client opens the app link whatever is tapped; true means
        // the WebView did not load it.
        assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://banner.example/tap"));
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Constants.APP_LINK, opened.getDataString());
    }
}
