// Stand-in for the OpenVPN engine's external API service (not served by any registry here). It
// takes a profile, reports CONNECTED to the registered callbacks, and NOPROCESS once it stops.
package de.blinkt.openvpn.api;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.vpnapi.IStatusCallback;

public class ExternalOpenVPNService extends VpnService {
    public final RemoteCallbackList<IStatusCallback> o = new RemoteCallbackList<>();
    public final VpnService p = this;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExternalOpenVPNService$b binder = new ExternalOpenVPNService$b(this);
    /** The profile of the running tunnel, or null when none runs. */
    public static volatile String profile;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    void start(String newProfile) {
        profile = newProfile;
        report("CONNECTED");
    }

    void stop() {
        if (profile == null) return;
        profile = null;
        report("NOPROCESS");
    }

    /** Status callbacks arrive on the main thread, as the app's listener requires. */
    private void report(String state) {
        main.post(() -> {
            int count = o.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    o.getBroadcastItem(i).newStatus("LEVEL_" + state, state, state, "");
                } catch (RemoteException ignored) {
                }
            }
            o.finishBroadcast();
        });
    }
}
