/*
 * Callback that returns the activity's ViewModelStore when invoked; StartActivity hands it to
 * ViewModelLazy so StartViewModel stays in the store across configuration changes.
 */
package com.veltavio.vpn.ui.start;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final
class StartStoreProvider extends Lambda implements Function0 {

    public StartStoreProvider(final ComponentActivity activity) {
        super(0);

        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return this.activity.getViewModelStore();
    }

    public final ComponentActivity activity;
}
