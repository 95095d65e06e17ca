/*
 * Returns the activity's default ViewModel factory each time it is invoked. ResultActivity uses it
 * as the factory producer for its lazily created view model.
 */
package com.veltavio.vpn.ui.result;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultFactoryProducer extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public ResultFactoryProducer(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
