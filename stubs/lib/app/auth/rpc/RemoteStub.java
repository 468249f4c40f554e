/* Stand-in for the sign-in service: the binder a service interface is served through. */
package app.auth.rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

abstract class RemoteStub extends Binder implements IInterface {

    RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data, reply, flags);
    }

    /** Reads the call of this code from the parcel and serves it; false for a code it does not know. */
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
