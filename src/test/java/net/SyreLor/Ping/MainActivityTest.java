/*
 * Drives MainActivity through its views. Typing a host into EditIP and clicking PingAction starts
 * a repeating ping that shows each result in PingText, and a second click stops it. Each started
 * host is saved to shared preferences and put at the top of the SpinIP list. The helpers read
 * views by id. pingLines advances the main looper while real time passes, so the pings, which run
 * outside the looper, have time to finish.
 */
package net.SyreLor.Ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's jobs through MainActivity as Robolectric launches it. Pings go only to this machine
 * or to a name that cannot resolve.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every controller launched in a test; each is destroyed afterwards so no ping loop runs on
     * into the next test.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @After
    public void destroy() {
        for (ActivityController<MainActivity> controller : launched) {
            controller.destroy();
        }
    }

    private MainActivity launch() {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // use.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(controller);
        return controller.get();
    }

    private static SharedPreferences prefs() {
        // This is the same file the activity reads and writes, as the saved-host test shows.
        return RuntimeEnvironment.getApplication().getSharedPreferences("net.SyreLor.Ping", Context.MODE_PRIVATE);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> hosts(MainActivity activity) {
        Spinner spinner = activity.findViewById(R.id.SpinIP);
        List<String> hosts = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            hosts.add(spinner.getItemAtPosition(i).toString());
        }
        return hosts;
    }

    private static void start(MainActivity activity, String host) {
        ((EditText) activity.findViewById(R.id.EditIP)).setText(host);
        // The click reads the field, so the text must be set first.
        activity.findViewById(R.id.PingAction).performClick();
    }

    /** The lines that PingText shows, without the empty ones. */
    private static List<String> shownLines(MainActivity activity) {
        List<String> lines = new ArrayList<>();
        for (String line : text(activity, R.id.PingText).split("\n")) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Runs the ping loop for up to that many seconds, until PingText shows that many lines. */
    private static List<String> pingLines(MainActivity activity, int count, int seconds) throws InterruptedException {
        List<String> lines = new ArrayList<>();
        // Each round waits 300 ms of real time for running pings, then runs one simulated second
        // of main-looper tasks. The loop ends at count lines or after the given number of rounds,
        // so it can return fewer lines than asked; callers check the size.
        for (int i = 0; i < seconds && lines.size() < count; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            lines = shownLines(activity);
        }
        return lines;
    }

    /** Runs the loop for a few seconds and checks that PingText gained nothing. */
    private static void assertNoMoreLines(MainActivity activity) throws InterruptedException {
        String shown = text(activity, R.id.PingText);
        // Integer.MAX_VALUE is never reached, so all three rounds always run.
        pingLines(activity, Integer.MAX_VALUE, 3);
        assertEquals(shown, text(activity, R.id.PingText));
    }

    @Test
    public void launchShowsSavedHostAndHostsOrTheDefaults() {
        // With nothing saved, the spinner holds the four defaults in this order.
        assertEquals(Arrays.asList("192.168.0.1", "192.168.1.1", "192.168.0.254", "192.168.1.254"), hosts(launch()));

        // commit() writes at once, so the next launch reads both values.
        prefs().edit().putString("host", "127.0.0.2").putString("hosts", "127.0.0.2,127.0.0.3").commit();
        MainActivity activity = launch();
        assertEquals("127.0.0.2", text(activity, R.id.EditIP));
        assertEquals(Arrays.asList("127.0.0.2", "127.0.0.3"), hosts(activity));
    }

    @Test
    public void pingShowsTheReplyLineOfEachPing() throws Exception {
        MainActivity activity = launch();
        start(activity, "127.0.0.1");
        assertEquals("Stop", text(activity, R.id.PingAction));
        assertEquals("127.0.0.1", prefs().getString("host", null));

        List<String> lines = pingLines(activity, 3, 40);
        assertEquals(3, lines.size());
        for (String line : lines) {
            // Every line reports icmp_seq=1, so each tick runs a fresh ping rather than continuing
            // one.
            assertTrue(line, line.startsWith("64 bytes from 127.0.0.1: icmp_seq=1 "));
        }

        // Three ticks while the pings they start can't report, as with a host that is slow to
        // answer: the one ping that had finished shows once.
        Thread.sleep(1000);
        synchronized (activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // The three earlier lines plus that one make 4.
        assertEquals(4, shownLines(activity).size());
    }

    @Test
    public void pingErrorShowsWhatPingWroteToItsErrorStream() throws Exception {
        MainActivity activity = launch();
        start(activity, "nohost.invalid");
        List<String> lines = pingLines(activity, 1, 40);
        // lines.toString() is the failure message, showing what did arrive; an empty list fails at
        // get(0) instead.
        assertTrue(lines.toString(), lines.get(0).startsWith("ping: nohost.invalid: "));
    }

    @Test
    public void stopAndDestroyEndTheLoop() throws Exception {
        MainActivity activity = launch();
        start(activity, "127.0.0.1");
        pingLines(activity, 1, 40);
        activity.findViewById(R.id.PingAction).performClick();
        // A second click stops the loop and puts the label back to Start.
        assertEquals("Start", text(activity, R.id.PingAction));
        assertNoMoreLines(activity);

        start(activity, "127.0.0.1");
        pingLines(activity, 1, 40);
        // The controller is removed from launched so @After does not destroy it twice. pinging is
        // static, and destroying the activity clears it.
        launched.remove(0).destroy();
        assertFalse(MainActivity.pinging);
        assertNoMoreLines(activity);
    }

    @Test
    public void emptyFieldShowsAnErrorAndStartsNothing() {
        MainActivity activity = launch();
        start(activity, "");
        // The empty host is rejected on the field itself: it gets an error message, nothing starts
        // and no host is saved.
        assertEquals("IP field is empty.", ((EditText) activity.findViewById(R.id.EditIP)).getError().toString());
        assertEquals("Start", text(activity, R.id.PingAction));
        assertFalse(MainActivity.pinging);
        assertNull(prefs().getString("host", null));
    }

    @Test
    public void historyPutsEachStartedHostFirstOnceAndSavesTwenty() {
        MainActivity activity = launch();
        for (String host : new String[]{"127.0.0.1", "127.0.0.2", "127.0.0.1"}) {
            // Each host is started and then stopped at once, so only the history changes.
            start(activity, host);
            activity.findViewById(R.id.PingAction).performClick();
        }
        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2", "192.168.0.1"), hosts(activity).subList(0, 3));
        assertEquals(6, hosts(activity).size());

        // i runs from 3 to 24, adding 22 more hosts for 24 in all. Only the first 20 are saved,
        // and a new launch lists exactly those.
        for (int i = 3; i < 25; i++) {
            start(activity, "127.0.0." + i);
            activity.findViewById(R.id.PingAction).performClick();
        }
        assertEquals(20, prefs().getString("hosts", "").split(",").length);
        assertEquals(hosts(activity).subList(0, 20), hosts(launch()));
    }

    @Test
    public void choosingAHostPutsItIntoTheField() {
        MainActivity activity = launch();
        ((Spinner) activity.findViewById(R.id.SpinIP)).setSelection(2);
        // Spinner selection is reported through the main looper, so the looper must idle before
        // the field changes. Index 2 is the third default.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("192.168.0.254", text(activity, R.id.EditIP));
    }
}
