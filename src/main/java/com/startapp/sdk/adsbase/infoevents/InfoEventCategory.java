/*
 * Three categories of info events, with a lookup from a name string back to its constant by exact,
 * case-sensitive match.
 */
package com.startapp.sdk.adsbase.infoevents;

import androidx.annotation.Nullable;

public enum InfoEventCategory {
    GENERAL,
    ERROR,
    EXCEPTION;

    /**
     * Gives the constant of that name, or null for any other string.
     */
    @Nullable
    public static InfoEventCategory a(@Nullable String name) {
        for (InfoEventCategory category : values()) {
            // A null name never equals a constant's name, so null falls through to the null
            // result.
            if (category.name().equals(name)) {
                return category;
            }
        }
        return null;
    }
}
