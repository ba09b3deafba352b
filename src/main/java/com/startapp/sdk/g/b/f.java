/*
 * Base of every filter: a(Object) tests an event, and the two Context overloads, which the
 * broadcast filter uses to register and unregister a sink, are empty here.
 */
package com.startapp.sdk.g.b;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The plain filter, which {@link g#a} returns for any rule it can't use: it matches nothing and
 * has nothing to register.
 */
public class f {

    public boolean a(@NonNull Object event) {
        return false;
    }

    public void a(@NonNull Context context, @NonNull com.startapp.sdk.g.a_2 sink) throws Exception {
    }

    public void a(@NonNull Context context) throws Exception {
    }

}
