/* Stand-in for the sign-in service: the callbacks a caller sends as a binder with each call. */
package app.auth.rpc;

import android.os.IInterface;
import android.os.RemoteException;

interface AuthCallbacks extends IInterface {
    String DESCRIPTOR = "com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks";

    void onCompleted() throws RemoteException;

    void onFailure(String status) throws RemoteException;
}
