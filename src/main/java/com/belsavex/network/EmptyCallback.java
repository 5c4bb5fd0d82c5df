/*
 * Implements every RequestCallback method with an empty body, so a request sent with it runs with
 * no reaction to its start, end, success or failure.
 */
package com.belsavex.network;

import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;

/**
 * 不作任何处理
 */
final class EmptyCallback implements RequestCallback {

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
