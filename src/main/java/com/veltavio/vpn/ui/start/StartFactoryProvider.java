/*
 * Callback that returns the activity's default ViewModelProvider factory when invoked;
 * StartActivity passes it to ViewModelLazy, which calls it when resolving StartViewModel.
 */
package com.veltavio.vpn.ui.start;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final
class StartFactoryProvider extends Lambda implements Function0 {

    public StartFactoryProvider(final ComponentActivity activity) {
        super(0);

        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public final ComponentActivity activity;
}
