/*
 * Callback that returns the activity's ViewModelStore when invoked; SpeedActivity hands it to
 * ViewModelLazy so SpeedViewModel stays in the store across configuration changes.
 */
package com.veltavio.vpn.ui.speed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final
class SpeedStoreProvider extends Lambda implements Function0 {

    public SpeedStoreProvider(final ComponentActivity activity) {
        super(0);

        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return this.activity.getViewModelStore();
    }

    public final ComponentActivity activity;
}
