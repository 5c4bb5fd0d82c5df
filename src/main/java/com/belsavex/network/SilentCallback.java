/*
 * A RequestCallback whose four methods all do nothing; ParamRequest passes it, so posted requests
 * run with no reaction to start, finish, success or failure.
 */
package com.belsavex.network;

import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;

/**
 * 不作任何处理
 */
final class SilentCallback implements RequestCallback {

    @Override
    public void onRequest(ParamsSource params) {

    }

    @Override
    public void onFinished(NetResponseBean response) {

    }

    @Override
    public void onSucceed(NetResponseBean response) {

    }

    @Override
    public void onFailed(NetResponseBean response) {

    }
}
