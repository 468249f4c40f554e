/* Stand-in for the sign-in service: the callbacks of a caller in another process, reached by transactions. */
package app.auth.rpc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class AuthCallbacksProxy implements AuthCallbacks {
    private final IBinder remote;

    AuthCallbacksProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onCompleted() throws RemoteException {
        call(IBinder.FIRST_CALL_TRANSACTION, null);
    }

    @Override
    public void onFailure(String status) throws RemoteException {
        call(IBinder.FIRST_CALL_TRANSACTION + 1, status);
    }

    private void call(int code, String status) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(status);
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
