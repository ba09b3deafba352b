/*
 * Base for JSON steps: each subclass maps one event array to another, may return null and may
 * throw JSONException.
 */
package com.startapp.sdk.g.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One step that turns a JSON array of events into another.
 */
abstract class a_2 {

    public abstract @Nullable
    JSONArray a(@NonNull JSONArray event) throws JSONException;

}
