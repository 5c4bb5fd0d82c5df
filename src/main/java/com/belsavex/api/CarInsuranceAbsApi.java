/*
 * Groups the car-insurance and delivery actions, bug reporting and resource upload behind one
 * instance bound to a Context. Every method forwards to an inherited AbsApi helper with the
 * listener first, the action name second and the bean third. That is a different order from the
 * bean-before-action DraderaCoreNetListener calls in the other APIs. Uploads go through
 * uploadRequest together with the list of image URIs.
 */
package com.belsavex.api;

import android.content.Context;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.api.netBean.BugInfoBean;
import com.belsavex.api.netBean.JumiBaseBean;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2NetBean.CarInsConsultOrderDetails;
import com.belsavex.api.v2NetBean.CarInsOrderDetails;
import com.belsavex.api.v2NetBean.CarInsOrderList;
import com.belsavex.bean.car.CarInsureBean;

import java.util.List;

public class CarInsuranceAbsApi extends AbsApi {

    /**
     * Public and not final, so any code can read or replace the shared instance directly.
     */
    public static CarInsuranceAbsApi api;

    private CarInsuranceAbsApi(Context mContext) {
        super(mContext);
    }

    /**
     * Only the Context given on the first call is kept; later calls return the existing instance
     * and ignore their argument.
     */
    public static CarInsuranceAbsApi getInstance(Context mContext) {
        if (null == api) {
            api = new CarInsuranceAbsApi(mContext);
        }
        return api;
    }

    public void commitExceptionInfo(RequestPostListener requestListener, BugInfoBean bean) {
        requestPost(requestListener, "channel.AddBugInfo", bean);
    }

    public void getDeliveryBasicInfo(RequestPostListener requestListener) {
        // Sends no body and adds a fourth integer, 60 * 60 * 1000; the four-argument requestPost
        // overload decides how that value is used.
        requestPost(requestListener, "jm.GetDeliveryBasicInfo", null, 60 * 60 * 1000);
    }

    /**
     * This overload and the next accept either bean type, so callers need no cast; both post to
     * the same upload action.
     */
    public void uploadResources(RequestPostListener requestListener, JumiBaseBean bean, List<String> imageUriList) {
        uploadRequest(requestListener, "jm.UploadResources", bean, imageUriList);
    }

    public void uploadResources(RequestPostListener requestListener, DraderaCoreBean bean, List<String> imageUriList) {
        uploadRequest(requestListener, "jm.UploadResources", bean, imageUriList);
    }

    public void getCarInsOrderList(RequestPostListener requestListener, CarInsOrderList bean) {
        requestPost(requestListener, "jm.CarInsOrderList", bean);
    }

    public void getCarInsConsultOrderList(RequestPostListener requestListener, CarInsOrderList bean) {
        requestPost(requestListener, "jm.CarInsEnquiryList", bean);
    }

    public void getCarInsOrderDetails(RequestPostListener requestListener, CarInsOrderDetails bean) {
        requestPost(requestListener, "jm.CarInsDetail", bean);
    }

    public void submitCarInsApplication(RequestPostListener requestListener, CarInsureBean bean) {
        requestPost(requestListener, "jm.SubmitCarInsApplication", bean);
    }

    public void getCarInsConsultOrderDetails(RequestPostListener requestListener, CarInsConsultOrderDetails bean) {
        requestPost(requestListener, "jm.GetCarInsEnquiryDetail", bean);
    }

    public void getGetCarInsurePayUrl(RequestPostListener requestListener, CarInsConsultOrderDetails bean) {
        requestPost(requestListener, "jm.GetCarInsurePayUrl", bean);
    }

}
