/*
 * Click handler that launches an UpgradeCheck coroutine in the settings activity's lifecycleScope,
 * so the check is bound to that activity's lifecycle.
 */
package app.settings;

import android.view.View;

import com.veltavio.vpn.ui.settings.SettingsActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import common.util.CoroutineUtils;

import kotlinx.coroutines.Dispatchers;

public final class SettingsUpdateClickListener implements View.OnClickListener {

    public final SettingsActivity settingsActivity;

    public SettingsUpdateClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The IO dispatcher keeps the check off the main thread.
        CoroutineUtils.launch$default(LifecycleOwnerKt.getLifecycleScope(settingsActivity), Dispatchers.getIO(), 0, new UpgradeCheck(settingsActivity), 2, null);
    }
}
