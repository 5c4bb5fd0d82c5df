/*
 * Request callback that loads regions. While a request runs, it sets widget.progressShown and,
 * when the widget's context is a JumiBaseActivity, shows and then closes that activity's progress
 * message. On success the response data is parsed into region beans, stored in
 * InsureSession.regionList and shown by the widget. On failure a toast is shown, again only for
 * that activity type.
 */
package com.belsavex.widget;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.InsureSession;

import java.util.ArrayList;
import java.util.List;

class ModelLoadCallback implements RequestCallback {
    final ModelItemWidget widget;

    ModelLoadCallback(ModelItemWidget modelItemWidget) {
        this.widget = modelItemWidget;
    }

    @Override
    public void onFailed(NetResponseBean netResponseBean) {
        if (this.widget.context instanceof JumiBaseActivity) {
            ((JumiBaseActivity) this.widget.context).showToast("数据载入失败");
        }
    }

    @Override
    public void onFinished(NetResponseBean netResponseBean) {
        // Set in onRequest and cleared here, so the flag marks the span from onRequest to
        // onFinished.
        this.widget.progressShown = false;
        if (this.widget.context instanceof JumiBaseActivity) {
            ((JumiBaseActivity) this.widget.context).toCloseProgressMsg();
        }
    }

    @Override
    public void onRequest(ParamsSource paramsSource) {
        this.widget.progressShown = true;
        if (this.widget.context instanceof JumiBaseActivity) {
            ((JumiBaseActivity) this.widget.context).toShowProgressMsg();
        }
    }

    @Override
    public void onSucceed(NetResponseBean netResponseBean) {
        List fromJson2 = GsonUtil.fromJson2(netResponseBean.getData(), new RegionTypeToken(this));
        // A null or empty result leaves the previous regionList untouched and shows nothing.
        // Otherwise the list is replaced by a new copy.
        if (fromJson2 != null && fromJson2.size() > 0) {
            InsureSession.regionList = new ArrayList();
            InsureSession.regionList.addAll(fromJson2);
            this.widget.showRegions(InsureSession.regionList);
        }
    }
}
