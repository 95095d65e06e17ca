/*
 * Settings screen: initViews binds six buttons from activity_settings to click listeners, each
 * constructed with this activity, and the SettingsAdState view model is obtained lazily from the
 * activity's view-model store.
 */
package com.veltavio.vpn.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.ViewModelLazy;

import ui.base.BaseActivity;
import ui.base.BaseViewModel;
import app.settings.SettingsAdState;
import app.settings.SettingsBackClickListener;
import app.settings.SettingsUpdateClickListener;
import app.settings.SettingsContactClickListener;
import app.settings.SettingsPrivacyClickListener;
import app.settings.SettingsShareClickListener;
import app.settings.SettingsTermsClickListener;

import com.veltavio.vpn.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class SettingsActivity extends BaseActivity {

    public final Lazy viewModel;

    public SettingsActivity() {
        // Nothing is created here; ViewModelLazy fetches or creates the instance on first getValue
        // through the store and factory callbacks, so it survives configuration changes.
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SettingsAdState.class),
                new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));
    }

    @Override
    public BaseViewModel getViewModel() {
        // The first call creates or fetches the instance; later calls return the cached one.
        return (SettingsAdState) viewModel.getValue();
    }

    @Override
    public void initViews() {
        // These ids must exist in activity_settings, since findViewById returns null otherwise and
        // setOnClickListener would then throw.
        findViewById(R.id.back).setOnClickListener(new SettingsBackClickListener(this));
        findViewById(R.id.contact).setOnClickListener(new SettingsContactClickListener(this));
        findViewById(R.id.privacy).setOnClickListener(new SettingsPrivacyClickListener(this));
        findViewById(R.id.terms).setOnClickListener(new SettingsTermsClickListener(this));
        findViewById(R.id.update).setOnClickListener(new SettingsUpdateClickListener(this));
        findViewById(R.id.share).setOnClickListener(new SettingsShareClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }


    /**
     * Opens the URL with ACTION_VIEW. Any exception, such as no app being able to handle the
     * intent, shows a toast instead of crashing.
     */
    public final void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception exception) {
            Toast.makeText(this, "No browser", Toast.LENGTH_SHORT).show();
        }
    }
}
