/*
 * Defines a status report that crosses a binder between processes. Stub is the receiving side: it
 * unpacks transaction 1 into a call to newStatus on the implementing subclass. Proxy is the
 * sending side: it writes the interface token and the four strings, then transacts code 1. The
 * write order in Proxy and the read order in onTransact must match. asInterface chooses the object
 * itself or a Proxy for a given binder.
 */
package app.vpnapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Status callback of the VPN service, in the same binder form as IOpenVPNService: code 1 carries
 * newStatus with its four strings in order.
 */
public interface IStatusCallback extends IInterface {

    String DESCRIPTOR = "de.blinkt.openvpn.api.IOpenVPNStatusCallback";

    abstract class Stub extends Binder implements IStatusCallback {

        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface in asInterface find this
            // object when the binder lives in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process gives back the callback itself, any other one a proxy.
         */
        public static IStatusCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IStatusCallback) {
                return (IStatusCallback) local;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects the call if the caller's interface token is not DESCRIPTOR, before
                    // any string is read.
                    data.enforceInterface(DESCRIPTOR);
                    newStatus(data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                // A descriptor query is answered with DESCRIPTOR, which is how a client can check
                // what the binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IStatusCallback {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void newStatus(String level, String state, String message, String detail) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(level);
                    request.writeString(state);
                    request.writeString(message);
                    request.writeString(detail);
                    // Flags 0 makes a blocking two-way call. readException then rethrows here any
                    // exception that the stub wrote into the reply.
                    this.remote.transact(1, request, reply, 0);
                    reply.readException();
                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    request.recycle();
                }
            }
        }
    }

    void newStatus(String level, String state, String message, String detail) throws RemoteException;
}
