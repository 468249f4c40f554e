/* Stand-in for the sign-in service: a caller's callbacks, with a failed delivery logged. */
package app.auth.rpc;

import android.os.RemoteException;
import android.util.Log;

import app.base.logging.Logger;
import app.common.CommonUtils;

class CallbackWrapper implements CommonUtils.ApiListener {
    private final AuthCallbacks callbacks;
    private final Logger logger;

    CallbackWrapper(AuthCallbacks callbacks, Logger logger) {
        this.callbacks = callbacks;
        this.logger = logger;
    }

    @Override
    public void onFailure(String status) {
        try {
            callbacks.onFailure(status);
        } catch (RemoteException e) {
            Log.e(logger.tag, logger.format("RemoteException when sending failure result: %s", status), e);
        }
    }
}
