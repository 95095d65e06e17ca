/*
 * Callback that returns the activity's ViewModelStore when invoked; SettingsActivity hands it to
 * ViewModelLazy so the view model is kept in the store across configuration changes.
 */
package com.veltavio.vpn.ui.settings;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final
class ViewModelStoreProvider extends Lambda implements Function0 {
    public ViewModelStoreProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getViewModelStore();
    }

    public final ComponentActivity activity;
}
