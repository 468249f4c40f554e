/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 104. */
package app.auth.rpc;

import sdk.auth.AccountChange;

class SignInWithEmailListener extends ResultListener {
    SignInWithEmailListener(FirebaseAuthImpl authApi, AccountChange change, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
