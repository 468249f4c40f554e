/* Stand-in for the sign-in service: the answer of a phone verification, for every caller waiting on it. */
package app.auth.rpc;

import app.common.CommonUtils;

class SessionCallback implements CommonUtils.ApiListener {
    private final SessionStore sessionStore;
    private final String phoneNumber;

    SessionCallback(SessionStore sessionStore, CallbackWrapper callbacks, String phoneNumber) {
        this.sessionStore = sessionStore;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onFailure(String status) {
        for (CallbackWrapper waiting : sessionStore.remove(phoneNumber)) {
            waiting.onFailure(status);
        }
    }
}
