/*
 * Handles the reply to a network request by parsing its data as a list of Destination rows and
 * storing them in the shared InsureSession.destinations field. Only the success hook does
 * anything; the request, failure and finish hooks are empty.
 */
package com.belsavex.utils;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;

import java.util.ArrayList;

final class DestinationListCallback implements RequestCallback {

    DestinationListCallback() {
    }

    @Override
    public void onRequest(ParamsSource paramsSource) {
    }

    @Override
    public void onSucceed(NetResponseBean netResponseBean) {
        // The type token carries the full generic type ListBaseBean<Destination>, so Gson builds
        // Destination rows and not untyped maps.
        ListBaseBean listBean = GsonUtil.fromJson2(netResponseBean.getData(), new DestinationListTypeToken(this));
        // If the body cannot be parsed or has no rows, the earlier destinations list is kept
        // unchanged.
        if (listBean == null || listBean.getRows() == null) return;
        // A new list replaces the old one, so rows from an earlier reply never mix with these.
        InsureSession.destinations = new ArrayList();
        InsureSession.destinations.addAll(listBean.getRows());
    }

    @Override
    public void onFailed(NetResponseBean netResponseBean) {
    }

    @Override
    public void onFinished(NetResponseBean netResponseBean) {
    }
}
