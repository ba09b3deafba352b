/*
 * Flattens a JSON array of objects into a one-element array: the string under KEY is read from
 * each object in order, and the collected list is passed to e.l, whose result becomes that only
 * element.
 */
package com.startapp.sdk.g.a;

import a.a.a.a.a.e;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.startapp.sdk.adsbase.j.u;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link a_2} implementation that collects one string value from each object of the array.
 */
final class b extends a_2 {

    private static final String KEY = u.a(new int[]{101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8});

    @Override
    public @Nullable
    JSONArray a(@NonNull JSONArray event) throws JSONException {
        JSONArray result = new JSONArray();

        List<String> values = new ArrayList<String>(event.length());
        int length = event.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = event.getJSONObject(i);
            if (object != null) {
                // getString throws JSONException when an object lacks KEY, so one incomplete entry
                // fails the whole call.
                values.add(object.getString(KEY));
            }
        }
        result.put(e.l(values));

        return result;
    }

}
