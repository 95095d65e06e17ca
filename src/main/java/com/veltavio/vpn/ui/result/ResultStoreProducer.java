/*
 * Returns the activity's ViewModelStore when invoked, so the lazily created result view model is
 * scoped to that activity and kept across configuration changes. The non-null check fails at once
 * if no store is available.
 */
package com.veltavio.vpn.ui.result;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultStoreProducer extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ResultStoreProducer(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
