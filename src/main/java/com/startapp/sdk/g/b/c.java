/*
 * Matches info events by category and, optionally, by key; both are fixed at construction, and a
 * is the whole test.
 */
package com.startapp.sdk.g.b;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

/**
 * {@link f} implementation for info events, each a {@link Pair} of its {@link InfoEventCategory}
 * and its key; matches one of its category and, when its key is not null, of that key.
 */
final class c extends f {

    @NonNull
    private final InfoEventCategory category;

    @Nullable
    private final String key;

    public c(@NonNull InfoEventCategory category, @Nullable String key) {
        this.category = category;
        this.key = key;
    }

    @Override
    public boolean a(@NonNull Object event) {
        if (event instanceof Pair) {
            Pair<?, ?> info = (Pair<?, ?>) event;
            // Categories are compared by identity, which is enough for enum constants. With key
            // "k", Pair(ERROR, "k") matches and Pair(ERROR, "j") does not. With a null key, every
            // ERROR pair matches whatever its second value. Events that are not a Pair are
            // rejected.
            return info.first == category && (key == null || key.equals(info.second));
        }
        return false;
    }

}
