/*
 * Ties a broadcast action to a sink: a(context, sink) registers one receiver for the action and
 * forwards each received Intent to the sink, paired with this source, and a(context) unregisters
 * it. The two calls must alternate, starting with registration.
 */
package com.startapp.sdk.g.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * An implementation of {@link e} that registers a broadcast receiver for its action.
 */
class b extends e {

    @Nullable
    private BroadcastReceiver receiver;

    public b(@NonNull String action, @NonNull Map<String, String> params) {
        super(action, params);
    }

    @Override
    public final void a(@NonNull final Context context, @NonNull final com.startapp.sdk.g.a_2 sink) throws Exception {
        super.a(context, sink);
        // A second registration without an unregister would leave the first receiver registered
        // with no reference left to remove it, so it is refused.
        if (receiver != null) {
            throw new IllegalStateException();
        }

        context.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                sink.a(new Pair<e, Object>(b.this, intent));
            }
        }, new IntentFilter(action));
    }

    @Override
    public final void a(@NonNull Context context) throws Exception {
        super.a(context);
        if (receiver == null) {
            throw new IllegalStateException();
        }

        context.unregisterReceiver(receiver);
        receiver = null;
    }

}
