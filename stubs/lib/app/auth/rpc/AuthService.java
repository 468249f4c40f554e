/* Stand-in for the sign-in service: the service interface AuthServiceStub serves. */
package app.auth.rpc;

import android.os.IInterface;

interface AuthService extends IInterface {
}
