/*
 * Asks for VPN consent through the activity-result API. getSynchronousResult runs first: when
 * VpnService.prepare returns null, consent already exists and true is delivered without launching
 * anything; otherwise the prepared intent is stashed for createIntent, which hands it out and
 * clears it.
 */
package app.vpn.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class VpnPermissionContract extends ActivityResultContract<Void, Boolean> {
    public Intent pendingIntent;

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, Void input) {
        Intent prepare = VpnService.prepare(context);
        if (prepare == null) {
            return new SynchronousResult<>(Boolean.TRUE);
        }
        this.pendingIntent = prepare;
        return null;
    }

    @Override
    public Intent createIntent(Context context, Void input) {
        Intent intent = this.pendingIntent;
        // Throws when createIntent runs without a preceding getSynchronousResult that stashed an
        // intent.
        Intrinsics.checkNotNull(intent);
        this.pendingIntent = null;
        return intent;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // RESULT_OK means the user accepted the consent dialog.
        return Boolean.valueOf(resultCode == Activity.RESULT_OK);
    }
}
