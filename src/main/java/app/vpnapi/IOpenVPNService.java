/*
 * Defines a Binder interface for starting a VPN profile, disconnecting, registering status
 * callbacks and, on the server side, protecting sockets. Stub is the server end: its constructor
 * attaches it under the interface token, asInterface hands callers either that local object or a
 * Proxy, and onTransact reads each numbered call from the Parcel and runs it on the
 * ExternalOpenVPNService.ApiBinder it is cast to. Proxy is the client end, writing the same token
 * and arguments and sending the matching transaction code.
 */
package app.vpnapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import de.blinkt.openvpn.api.ExternalOpenVPNService;

import java.io.IOException;

public interface IOpenVPNService extends IInterface {

    /**
     * Server side. onTransact decodes each call and dispatches to this object cast to
     * ExternalOpenVPNService.ApiBinder, so only that class can extend it.
     */
    abstract class Stub extends Binder implements IOpenVPNService {

        public static final int FLAG_NONE = 0;

        public Stub() {
            // Attaching under the token lets queryLocalInterface in asInterface find this object
            // when the binder lives in the same process.
            attachInterface(this, "de.blinkt.openvpn.api.IOpenVPNAPIService");
        }

        /**
         * A binder from this process gives back the service itself, any other one a proxy.
         */
        public static IOpenVPNService asInterface(IBinder binder) {
            if (binder == null) {
                // A null binder gives a null interface rather than a proxy.
                return null;
            }
            IInterface local = binder.queryLocalInterface("de.blinkt.openvpn.api.IOpenVPNAPIService");
            if (local instanceof IOpenVPNService) {
                return (IOpenVPNService) local;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each handled code first checks the caller's interface token with enforceInterface, which
         * throws if it differs, then reads arguments in the order the Proxy wrote them.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("de.blinkt.openvpn.api.IOpenVPNAPIService");
                    String profile = data.readString();
                    ((ExternalOpenVPNService.ApiBinder) this).startProfile(profile);
                    // Breaking out reaches the shared writeNoException after the switch, so the
                    // caller's readException sees success.
                    break;
                case 2:
                    data.enforceInterface("de.blinkt.openvpn.api.IOpenVPNAPIService");
                    ((ExternalOpenVPNService.ApiBinder) this).disconnect();
                    break;
                case 3:
                    data.enforceInterface("de.blinkt.openvpn.api.IOpenVPNAPIService");
                    // The strong binder is turned back into an IStatusCallback, local or proxied,
                    // before registration.
                    IStatusCallback callback = IStatusCallback.Stub.asInterface(data.readStrongBinder());
                    ((ExternalOpenVPNService.ApiBinder) this).registerCallback(callback);
                    break;
                case 4:
                    data.enforceInterface("de.blinkt.openvpn.api.IOpenVPNAPIService");
                    IStatusCallback removed = IStatusCallback.Stub.asInterface(data.readStrongBinder());
                    ExternalOpenVPNService.ApiBinder owner = (ExternalOpenVPNService.ApiBinder) this;
                    // A null callback is skipped; otherwise it is removed from the service's
                    // callback list directly rather than through the ApiBinder.
                    if(removed != null) {
                        owner.service.callbacks.unregister(removed);
                    }

                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("de.blinkt.openvpn.api.IOpenVPNAPIService");
                    ParcelFileDescriptor descriptor;
                    // A nonzero int flag says a ParcelFileDescriptor follows; zero means none was
                    // sent.
                    if (data.readInt() != 0) {
                        descriptor = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        descriptor = null;
                    }

                    ExternalOpenVPNService.ApiBinder binder = (ExternalOpenVPNService.ApiBinder) this;
                    int protect;
                    // Asks the service's VpnService to protect the descriptor, then closes it.
                    try {
                        // The boolean from protect goes back as 1 or 0; an IOException from
                        // closing the descriptor is rethrown as a RemoteException with its
                        // message.
                        protect = binder.service.vpnService.protect(descriptor.getFd()) ? 1 : 0;
                        descriptor.close();
                    } catch (IOException e) {
                        throw new RemoteException(e.getMessage());
                    }

                    reply.writeNoException();
                    // The status goes first and the int after, matching what a client reads.
                    reply.writeInt(protect);
                    return true;
                case INTERFACE_TRANSACTION:
                    // Returns the token without enforcing one.
                    reply.writeString("de.blinkt.openvpn.api.IOpenVPNAPIService");
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }

            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IOpenVPNService {

            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            public void disconnect() {
                try {
                    Parcel request = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        request.writeInterfaceToken("de.blinkt.openvpn.api.IOpenVPNAPIService");
                        this.remote.transact(2, request, reply, FLAG_NONE);

                        reply.readException();
                    } finally {
                        reply.recycle();
                        request.recycle();
                    }
                } catch (Throwable e) {
                    // rethrow lets any Throwable, including a checked RemoteException, leave this
                    // method even though it declares none.
                    throw rethrow(e);
                }
            }

            public void registerCallback(IStatusCallback cb) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    request.writeInterfaceToken("de.blinkt.openvpn.api.IOpenVPNAPIService");
                    IBinder binder;
                    if (cb != null) {
                        // The callback is cast to its Stub, which is itself a Binder, and that
                        // object is written as a strong binder.
                        binder = (IStatusCallback.Stub) cb;
                    } else {
                        binder = null;
                    }

                    request.writeStrongBinder(binder);
                    this.remote.transact(3, request, reply, FLAG_NONE);

                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void startProfile(String profile) {
                try {
                      Parcel request = Parcel.obtain();
                      Parcel reply = Parcel.obtain();

                      try {
                          request.writeInterfaceToken("de.blinkt.openvpn.api.IOpenVPNAPIService");
                          // Code 1 with the profile string matches case 1 in onTransact.
                          request.writeString(profile);
                          this.remote.transact(1, request, reply, FLAG_NONE);

                          reply.readException();
                      } finally {

                          reply.recycle();
                          request.recycle();
                      }

                } catch(Throwable e) {
                    throw rethrow(e);
                }
            }

            /**
             * The unchecked cast to T is erased at runtime, so the compiler treats the throw as
             * unchecked while the original exception is thrown unchanged; the declared return type
             * lets callers write throw rethrow(e).
             */
            private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
                throw (T) x;
            }
        }
    }

    void disconnect();

    void registerCallback(IStatusCallback cb) throws RemoteException;

    void startProfile(String profile);

}
