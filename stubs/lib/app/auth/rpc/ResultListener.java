/*
 * Stand-in for the sign-in service: what a call's listener does with its answer. The stand-in only
 * ever answers with a failure, which goes on to the caller's callbacks.
 */
package app.auth.rpc;

import app.common.CommonUtils;

abstract class ResultListener implements CommonUtils.ApiListener {
    private final CommonUtils.ApiListener callbacks;

    ResultListener(CommonUtils.ApiListener callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onFailure(String status) {
        callbacks.onFailure(status);
    }
}
