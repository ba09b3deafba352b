/*
 * Tests g.a, which turns a rule map of "type" and "params" into a filter. Type 1 gives a bitmask
 * filter, 2 an any-category filter, 3 a broadcast filter and 4 a category-and-key filter. Any rule
 * it cannot use gives the plain f. The later tests feed each kind events it should and should not
 * match. They also check that the broadcast filter hands Intents to a sink only between
 * registering and unregistering.
 */
package com.startapp.sdk.g.b;

import static com.startapp.sdk.adsbase.infoevents.InfoEventCategory.ERROR;
import static com.startapp.sdk.adsbase.infoevents.InfoEventCategory.EXCEPTION;
import static com.startapp.sdk.adsbase.infoevents.InfoEventCategory.GENERAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import com.startapp.sdk.adsbase.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Builds the map that g.a reads; params is an Object so tests can pass wrong types.
     */
    private static Map<String, Object> rule(int type, Object params) {
        Map<String, Object> rule = map("type", type);
        rule.put("params", params);
        return rule;
    }

    @Test
    public void rulesGiveTheirFiltersAndAnythingElseAPlainOne() {
        assertEquals(a_2.class, g.a(rule(1, 6)).getClass());
        // "NONE" and 7 are not categories, yet the rule still gives d because "ERROR" is one; a
        // list of only "NONE" gives the plain f below.
        assertEquals(d.class, g.a(rule(2, Arrays.asList("NONE", 7, "ERROR"))).getClass());
        assertEquals(b.class, g.a(rule(3, map("action", "A"))).getClass());
        assertEquals(c.class, g.a(rule(4, Arrays.asList("ERROR"))).getClass());

        // Each rule here is unusable: not a map at all, an unknown type 5, a string where type 1
        // needs a number, no known category, a non-string action, or an empty or unknown category
        // list for type 4.
        for (Object rule : Arrays.asList(null, "rule", rule(5, 6), rule(1, "6"), rule(2, Arrays.asList("NONE")),
                rule(3, map("action", 1)), rule(4, Collections.emptyList()), rule(4, Arrays.asList("NONE")))) {
            f filter = g.a(rule);
            assertEquals(f.class, filter.getClass());
            assertFalse(filter.a(new c_2(0)));
        }
    }

    @Test
    public void bitmaskMatchesEventsWhoseBitsAllLieInIt() {
        f filter = g.a(rule(1, 6));
        // 6 is binary 110, so 4 (100) lies inside it and 1 (001) does not; a bare Integer 4 fails
        // because it is not a c_2.
        assertTrue(filter.a(new c_2(4)));
        assertFalse(filter.a(new c_2(1)));
        assertFalse(filter.a(4));
    }

    @Test
    public void categoryFiltersMatchTheirInfoEvents() {
        f any = g.a(rule(2, Arrays.asList("ERROR", "GENERAL")));
        assertTrue(any.a(Pair.create(ERROR, "k")));
        assertTrue(any.a(Pair.create(GENERAL, null)));
        assertFalse(any.a(Pair.create(EXCEPTION, "k")));
        assertFalse(any.a(ERROR));

        f keyed = g.a(rule(4, Arrays.asList("ERROR", "k")));
        assertTrue(keyed.a(Pair.create(ERROR, "k")));
        assertFalse(keyed.a(Pair.create(ERROR, "j")));
        assertFalse(keyed.a(Pair.create(GENERAL, "k")));
        // With only a category in the list the key is null, so any key matches.
        assertTrue(g.a(rule(4, Arrays.asList("ERROR"))).a(Pair.create(ERROR, "j")));
    }

    @Test
    public void broadcastFilterHandsItsSinkEachIntentWhileRegistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<Object> sunk = new ArrayList<>();
        com.startapp.sdk.g.a_2 sink = new com.startapp.sdk.g.a_2() {
            @Override
            public void a(Object event) {
                sunk.add(event);
            }
        };
        Map<String, Object> params = map("action", "A");
        params.put("extras", map("n", 1));
        f filter = g.a(rule(3, params));
        // The extras rule {n=1} is met by an int extra of 1, compared as text.
        Intent intent = new Intent("A").putExtra("n", 1);
        assertTrue(filter.a(intent));
        assertFalse(filter.a(new Intent("A").putExtra("n", 2)));
        assertFalse(filter.a(new Intent("B").putExtra("n", 1)));

        // Registering twice throws IllegalStateException, so one filter holds at most one
        // registration.
        filter.a(context, sink);
        try {
            filter.a(context, sink);
            fail();
        } catch (IllegalStateException expected) {
        }
        context.sendBroadcast(intent);
        // The broadcast waits on the main looper; idling the looper delivers it to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sunk.size());
        Pair<?, ?> pair = (Pair<?, ?>) sunk.get(0);
        // The sink receives a Pair of the filter itself and the Intent it matched.
        assertSame(filter, pair.first);
        assertTrue(filter.a(pair.second));

        // Unregistering twice also throws, and a broadcast sent afterwards no longer reaches the
        // sink.
        filter.a(context);
        try {
            filter.a(context);
            fail();
        } catch (IllegalStateException expected) {
        }
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sunk.size());
        // Registering again after unregistering works, and the closing unregister leaves nothing
        // registered on the context.
        filter.a(context, sink);
        filter.a(context);
    }
}
