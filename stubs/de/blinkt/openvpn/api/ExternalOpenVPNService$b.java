// Stand-in for the OpenVPN engine: the binder that the app's IOpenVPNService.Stub dispatches to.
package de.blinkt.openvpn.api;

import app.vpnapi.IOpenVPNService;
import app.vpnapi.IStatusCallback;

public class ExternalOpenVPNService$b extends IOpenVPNService.Stub {
    public final ExternalOpenVPNService this$0;

    public ExternalOpenVPNService$b(ExternalOpenVPNService service) {
        this$0 = service;
    }

    @Override
    public void startProfile(String profile) {
        this$0.start(profile);
    }

    @Override
    public void disconnect() {
        this$0.stop();
    }

    @Override
    public void registerCallback(IStatusCallback cb) {
        if (cb != null) this$0.o.register(cb);
    }
}
