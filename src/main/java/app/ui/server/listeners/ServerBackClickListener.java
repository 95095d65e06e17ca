package app.ui.server.listeners;

import android.view.View;

import com.veltavio.vpn.ui.server.ServerActivity;

/**
 * Back button on the server screen: cancels and closes.
 */
public final class ServerBackClickListener implements View.OnClickListener {

    public final ServerActivity serverActivity;

    public ServerBackClickListener(ServerActivity activity) {
        serverActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        ServerActivity activity = serverActivity;
        // Result code 0 is RESULT_CANCELED, so the caller sees no server change.
        activity.setResult(0);
        activity.finish();
    }
}
