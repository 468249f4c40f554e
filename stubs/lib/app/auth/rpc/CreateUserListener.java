/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 105. */
package app.auth.rpc;

class CreateUserListener extends ResultListener {
    CreateUserListener(FirebaseAuthImpl authApi, String email, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
