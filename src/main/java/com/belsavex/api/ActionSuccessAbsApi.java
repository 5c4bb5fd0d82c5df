/*
 * Sends a share-success notification to the server through the inherited POST helper. The same
 * object is returned on every getInstance call, and the private constructor keeps other code from
 * making its own.
 */
package com.belsavex.api;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.api.netBean.ActionSuccessBean;

public class ActionSuccessAbsApi extends AbsApi {
    private static ActionSuccessAbsApi actionSuccessApi;

    private ActionSuccessAbsApi(){}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ActionSuccessAbsApi getInstance(){
        if (actionSuccessApi == null){
            actionSuccessApi = new ActionSuccessAbsApi();
        }
        return actionSuccessApi;
    }

    public void shareSuccessNotify(String shareType){
        ActionSuccessBean bean = new ActionSuccessBean();
        // shareType goes where the other APIs pass the action name, and a freshly built
        // ActionSuccessBean is the body.
        requestPost(new DraderaCoreNetListener() {
            @Override
            public void onSuccess(DraderaCoreBean response) {

            }

            @Override
            public void onPreExecute(DraderaCoreBean request) {

            }

            @Override
            public void onFinished(DraderaCoreBean response) {

            }

            @Override
            public void onFailed(DraderaCoreBean failed) {

            }

            @Override
            public void onAsyncParse(DraderaCoreBean bean) {

            }
        },bean,shareType);

    }
}
