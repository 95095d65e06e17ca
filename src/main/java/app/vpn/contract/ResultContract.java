/*
 * Launches ResultActivity with a connected_vpn flag and reports whether that activity finished
 * with RESULT_OK.
 */
package app.vpn.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.veltavio.vpn.ui.result.ResultActivity;

public final class ResultContract extends ActivityResultContract<Boolean, Boolean> {
    @Override
    public Intent createIntent(Context context, Boolean input) {
        // Unboxing means a null input throws NullPointerException before any intent is built.
        boolean connectedVpn = input;
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("connected_vpn", connectedVpn);
        return intent;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // The returned intent is ignored.
        return Boolean.valueOf(resultCode == Activity.RESULT_OK);
    }
}
