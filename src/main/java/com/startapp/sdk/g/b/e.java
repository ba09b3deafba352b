/*
 * Matches broadcast Intents by action and required extras. The action must be equal exactly. Then
 * every param entry must appear among the Intent's extras with the same string form. action is
 * protected, so subclasses can read it.
 */
package com.startapp.sdk.g.b;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * {@link f} implementation for a broadcast action; matches an {@link Intent} of that action whose
 * extras hold each param, each extra compared as String.valueOf of its value.
 */
class e extends f {

    @NonNull
    protected final String action;

    @NonNull
    private final Map<String, String> params;

    public e(@NonNull String action, @NonNull Map<String, String> params) {
        this.action = action;
        this.params = params;
    }

    @Override
    public boolean a(@NonNull Object event) {
        if (event instanceof Intent && action.equals(((Intent) event).getAction())) {
            Bundle extras = ((Intent) event).getExtras();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // One missing or differing extra rejects the whole Intent. For example, params
                // {n=1} match an int extra n of 1, since String.valueOf(1) is "1", but not n of 2.
                // Empty params skip the loop, so any Intent with the action matches, even one with
                // no extras.
                if (extras == null || !extras.containsKey(entry.getKey())
                        || !entry.getValue().equals(String.valueOf(extras.get(entry.getKey())))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}
