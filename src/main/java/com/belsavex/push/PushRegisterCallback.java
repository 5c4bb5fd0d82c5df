package com.belsavex.push;

import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;

/**
 * Handles the result of the client-id registration request, made with no activity for progress
 * display.
 */
class PushRegisterCallback extends ProgressCallback{
    final PushMessageReceiver receiver;
    PushRegisterCallback(PushMessageReceiver receiver,JumiBaseActivity activity) {
        super(activity);
        this.receiver  = receiver;
    }

    @Override
    public void onSucceed(NetResponseBean response) {
        // The stored id marks the client as registered: PushMessageReceiver.registerClient skips
        // registration while it is set, and tries again after a failure, which stores nothing.
        AppPreferences.getInstance().setGetuiClientIdValue(JumiApplication.GETTUI_CLIENTID);
    }

    @Override
    public void onFailed(NetResponseBean response) {
    }
}
