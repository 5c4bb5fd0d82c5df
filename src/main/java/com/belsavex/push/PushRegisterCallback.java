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
    }

    @Override
    public void onFailed(NetResponseBean response) {
        // The id is stored only on failure, and that stored id stops later registration attempts;
        // success stores nothing.
        AppPreferences.getInstance().setGetuiClientIdValue(JumiApplication.GETTUI_CLIENTID);
    }
}
