/*
 * Manual runner: launches once, pings the -Dhost host for five rounds of one simulated and one
 * real second each, prints PingText to standard output, then stops the loop.
 */
package net.SyreLor.Ping;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, as the README says: pings the host given as -Dhost for a few
 * seconds and prints what PingText shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.EditIP)).setText(System.getProperty("host"));
        activity.findViewById(R.id.PingAction).performClick();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The real sleep gives the running ping time to finish before the next idle.
            Thread.sleep(1000);
        }
        System.out.println(((TextView) activity.findViewById(R.id.PingText)).getText());
        // The second click stops the loop, since this activity is never destroyed.
        activity.findViewById(R.id.PingAction).performClick();
    }
}
