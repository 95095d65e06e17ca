/*
 * Callback that, when invoked, returns the activity's default ViewModelProvider factory;
 * SettingsActivity passes it to ViewModelLazy, which calls it when resolving the view model.
 */
package com.veltavio.vpn.ui.settings;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final
class DefaultFactoryProvider extends Lambda implements Function0 {
    public DefaultFactoryProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }

    public final ComponentActivity activity;
}
