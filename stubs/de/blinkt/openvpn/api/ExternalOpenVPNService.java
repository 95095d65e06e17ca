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

import app.vpnapi.IOpenVPNService;
import app.vpnapi.IStatusCallback;

public class ExternalOpenVPNService extends VpnService {
    public final RemoteCallbackList<IStatusCallback> callbacks = new RemoteCallbackList<>();
    public final VpnService vpnService = this;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ApiBinder binder = new ApiBinder(this);

    /** The binder that the app's IOpenVPNService.Stub dispatches to. */
    public static class ApiBinder extends IOpenVPNService.Stub {
        public final ExternalOpenVPNService service;

        public ApiBinder(ExternalOpenVPNService service) {
            this.service = service;
        }

        @Override
        public void startProfile(String profile) {
            service.start(profile);
        }

        @Override
        public void disconnect() {
            service.stop();
        }

        @Override
        public void registerCallback(IStatusCallback cb) {
            if (cb != null) service.callbacks.register(cb);
        }
    }
    /** The profile of the running tunnel, or null when none runs. */
    public static volatile String profile;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Reports CONNECTED at once and builds no tunnel; the real engine passes through connecting
     * states first.
     */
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
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    callbacks.getBroadcastItem(i).newStatus("LEVEL_" + state, state, state, "");
                } catch (RemoteException ignored) {
                }
            }
            callbacks.finishBroadcast();
        });
    }
}
