/*
 * Each activity is built with the very intent that started it, so its extras carry over. Views are
 * printed flat, one line each, with their text and hint, last loaded URL or content description.
 * The walk ends when a screen starts nothing within about three seconds.
 */
package com.telletro.tutturbeniara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (not a test; surefire's default skips it): `mvn -q test -Dtest=Launch` launches the
 * manifest's launcher activity under Robolectric as Android would, follows each screen that it opens
 * and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // A component that is not an Activity subclass fails here with ClassCastException.
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Screen: " + screen.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            intent = null;
            // Polls 30 times at 100 ms, about three seconds, to catch screens that open the next
            // one after a delay, such as the timed first-run wait.
            for (int i = 0; i < 30 && intent == null; i++) {
                Thread.sleep(100);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void print(View view, String indent) {
        // A hidden view's whole subtree is skipped, because the return comes before its children
        // are walked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's own package range, top byte 0x7f, have entry names to print. Views
        // with no id or with framework ids are not printed, though their children still are.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            String line = indent + view.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")";
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                line += " \"" + text.getText() + "\"" + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\"");
            } else if (view instanceof WebView) {
                line += " " + shadowOf((WebView) view).getLastLoadedUrl();
            } else if (view.getContentDescription() != null) {
                line += " [" + view.getContentDescription() + "]";
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
