/*
 * Single-method event sink; FilterTest collects events through an anonymous implementation of it.
 */
package com.startapp.sdk.g;

import androidx.annotation.NonNull;

/**
 * Takes each event that a registered filter emits; the caller that registers the filter
 * supplies it.
 */
public interface a_2 {

    void a(@NonNull Object event);

}
