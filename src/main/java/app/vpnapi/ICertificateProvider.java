/*
 * Describes a Binder interface that asks another process to sign a byte payload under a named key,
 * optionally with a Bundle of extras. Its Proxy turns each call into a Parcel transaction on the
 * remote IBinder: it writes the interface token and arguments, calls transact with a fixed code,
 * rethrows any remote exception and reads back the signed bytes.
 */
package app.vpnapi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICertificateProvider extends IInterface {


    abstract class Stub extends Binder implements ICertificateProvider {
        public static final int FLAG_NONE = 0;

    public static class Proxy implements ICertificateProvider {
        public IBinder remote;

        public Proxy(IBinder binder) {
            remote = binder;
        }

        public IBinder asBinder() {
            return remote;
        }

        @Override
        public byte[] signData(String key, byte[] payload) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            byte[] result;
            try {
                // Every request starts with this token so the receiving side can check it is
                // talking to the same interface.
                request.writeInterfaceToken("de.blinkt.openvpn.api.ExternalCertificateProvider");
                request.writeString(key);
                request.writeByteArray(payload);
                this.remote.transact(1, request, reply, FLAG_NONE);

                // The reply holds an exception status first, which readException rethrows if set,
                // and only then the signed bytes.
                reply.readException();
                result = reply.createByteArray();
            } finally {
                reply.recycle();
                request.recycle();
            }

            return result;
        }

        @Override
        public byte[] signDataWithExtras(String key, byte[] payload, Bundle extras) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            byte[] result;
            try {
                request.writeInterfaceToken("de.blinkt.openvpn.api.ExternalCertificateProvider");
                request.writeString(key);
                request.writeByteArray(payload);
                // A 1 or 0 flag precedes the bundle so the receiver knows whether to read one;
                // null extras send only the 0.
                if (extras != null) {
                    request.writeInt(1);
                    extras.writeToParcel(request, FLAG_NONE);
                } else {
                    request.writeInt(0);
                }

                this.remote.transact(4, request, reply, FLAG_NONE);

                reply.readException();
                result = reply.createByteArray();
            } finally {
                reply.recycle();
                request.recycle();
            }

            return result;
        }
    }
}
    byte[] signData(String key, byte[] payload) throws RemoteException;

    byte[] signDataWithExtras(String key, byte[] payload, Bundle extras) throws RemoteException;
}
