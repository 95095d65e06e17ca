/*
 * Launches SpeedActivity with no input and turns its finish code into a Boolean: true only for
 * RESULT_OK, false for cancel or any other code.
 */
package app.vpn.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.veltavio.vpn.ui.speed.SpeedActivity;

public final class SpeedContract extends ActivityResultContract<Void, Boolean> {
    @Override
    public Intent createIntent(Context context, Void input) {
        // The Void input carries nothing, so the intent has no extras.
        return new Intent(context, SpeedActivity.class);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // The returned intent is ignored.
        return Boolean.valueOf(resultCode == Activity.RESULT_OK);
    }
}
