/*
 * Click handler that leaves the server picker without changing the chosen server.
 */
package app.ui.server.listeners;

import android.app.Activity;
import android.view.View;

import com.veltavio.vpn.ui.server.ServerActivity;

public final class ServerBackClickListener implements View.OnClickListener {

    public final ServerActivity serverActivity;

    public ServerBackClickListener(ServerActivity activity) {
        serverActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Cancelled, so the caller sees no server change.
        serverActivity.setResult(Activity.RESULT_CANCELED);
        // setResult has to come before finish, because the result is delivered when the activity
        // finishes.
        serverActivity.finish();
    }
}
