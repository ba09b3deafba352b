package com.startapp.sdk.g.b;

import androidx.annotation.NonNull;

import com.startapp.sdk.adsbase.c_2;

/**
 * {@link f} implementation based on an integer bitmask; matches a {@link c_2} event whose
 * {@link c_2#a} bits are all set in the mask.
 */
final class a_2 extends f {

    private final int mask;

    public a_2(int mask) {
        this.mask = mask;
    }

    @Override
    public boolean a(@NonNull Object event) {
        if (event instanceof c_2) {
            int value = ((c_2) event).a();
            // Subset test: matches only if every bit set in the event value is also set in the
            // mask; mask 6 matches 4 but not 1.
            return ((mask & value) == value);
        }
        return false;
    }

}
