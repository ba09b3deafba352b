/*
 * Tests step b, which folds an array of objects into a one-element array holding their KEY values
 * joined by commas.
 */
package com.startapp.sdk.g.a;

import static org.junit.Assert.assertEquals;

import com.startapp.sdk.adsbase.j.u;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class JsonStepTest {

    private static final String KEY = u.a(new int[]{101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8});

    @Test
    public void joinsEachObjectsValueInOrder() throws Exception {
        JSONArray events = new JSONArray().put(new JSONObject().put(KEY, "x")).put(new JSONObject().put(KEY, "y"));
        assertEquals("[\"x,y\"]", new b().a(events).toString());
        // An empty input still yields one element, the empty string.
        assertEquals("[\"\"]", new b().a(new JSONArray()).toString());
    }

    @Test(expected = JSONException.class)
    public void anObjectWithoutTheKeyFailsTheCall() throws Exception {
        // The second object lacks KEY, so the whole call fails instead of skipping that object.
        new b().a(new JSONArray().put(new JSONObject().put(KEY, "x")).put(new JSONObject()));
    }
}
