/*
 * Launch screen: initViews finds the ProgressView, sets its padding, and observes the lazily
 * created StartViewModel's progress LiveData with ProgressBarObserver, bound to this activity's
 * lifecycle.
 */
package com.veltavio.vpn.ui.start;

import androidx.lifecycle.ViewModelLazy;

import ui.base.BaseActivity;
import ui.base.BaseViewModel;
import app.start.ProgressBarObserver;
import app.start.StartViewModel;

import com.veltavio.vpn.R;
import com.veltavio.vpn.view.ProgressView;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class StartActivity extends BaseActivity {

    public ProgressView progressView;

    /**
     * Static, so every instance in the process shares it and it outlives them; onDestroy clears
     * it, including on configuration-change destruction.
     */
    public static boolean launched = false;

    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(StartViewModel.class),
            new StartStoreProvider(this), new StartFactoryProvider(this));

    @Override
    public BaseViewModel getViewModel() {
        return (StartViewModel) viewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initViews() {
        progressView = findViewById(R.id.progress);
        progressView.setPadding(2);

        ((StartViewModel) viewModel.getValue()).progress.observe(this, new ProgressBarObserver(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        launched = false;
    }
}
