/*
 * Matches info events whose category is in a fixed list, ignoring each event's key.
 */
package com.startapp.sdk.g.b;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.List;

/**
 * {@link f} implementation for info events, each a {@link Pair} of its {@link InfoEventCategory}
 * and its key; matches one of any of its categories.
 */
final class d extends f {

    @NonNull
    private final List<InfoEventCategory> categories;

    public d(@NonNull List<InfoEventCategory> categories) {
        this.categories = categories;
    }

    @Override
    public boolean a(@NonNull Object event) {
        // contains uses equals, so with [ERROR, GENERAL] both Pair(ERROR, "k") and Pair(GENERAL,
        // null) match. A bare ERROR is not a Pair and does not match.
        return event instanceof Pair && categories.contains(((Pair<?, ?>) event).first);
    }

}
