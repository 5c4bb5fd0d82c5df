/*
 * Collects the policy-selection, incident-detail and claims-material actions behind one eagerly
 * created instance. Each method posts the given bean through the DraderaCoreNetListener overload
 * of requestPost. The bean comes first in each method's signature but is passed after the
 * listener. Only uploadResources differs: it sends image URIs through uploadRequest with the
 * listener, action and bean. There is no private constructor, so other instances can still be
 * made.
 */
package com.belsavex.api;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.api.netBean.JumiBaseBean;
import com.belsavex.api.v2Interfaces.RequestPostListener;

import java.util.List;

public class PaymentModelApi extends AbsApi
{
    /**
     * Created during class initialization, so getInstance never returns null.
     */
    private static PaymentModelApi mInstance = new PaymentModelApi();

    public static PaymentModelApi getInstance() {
        return mInstance;
    }

    public void selectInsurePolicy(DraderaCoreBean bean, DraderaCoreNetListener l){
        requestPost(l, bean, "jm.SelectInsurePolicy");
    }

    public void getDangerDetailInfo(DraderaCoreBean bean, DraderaCoreNetListener l){
        requestPost(l, bean, "jm.GetDangerDetailInfo");
    }

    public void saveDangerDetail(DraderaCoreBean bean, DraderaCoreNetListener l){
        requestPost(l, bean, "jm.SaveDangerDetail");
    }

    public void getClaimsInsuranceList(DraderaCoreBean bean, DraderaCoreNetListener listener){
        requestPost(listener, bean, "jm.CustomerList");
    }

    public void getClaimsInsuranceDetail(DraderaCoreBean bean, DraderaCoreNetListener listener){
        requestPost(listener, bean, "jm.CaseDetail");
    }

    public void getUploadClaimsDate(DraderaCoreBean bean, DraderaCoreNetListener listener){
        requestPost(listener, bean, "jm.GetUploadClaimsMaterial");
    }

    public void getDeleteFile(DraderaCoreBean bean, DraderaCoreNetListener listener){
        requestPost(listener, bean, "jm.DeleteClaimsFile");
    }

    public void uploadResources(RequestPostListener requestListener, JumiBaseBean bean, List<String> imageUriList) {
        // Sends the files in imageUriList under the claims upload action, which is not the upload
        // action CarInsuranceAbsApi uses.
        uploadRequest(requestListener, "jm.ClaimsFileUpload", bean, imageUriList);
    }

    public void saveClaimsMaterial(DraderaCoreBean bean, DraderaCoreNetListener listener){
        requestPost(listener, bean, "jm.SaveClaimsMaterial");
    }

    public void otherClaimsCustomer(DraderaCoreBean bean, DraderaCoreNetListener listener){
        requestPost(listener, bean, "jm.OtherClaimsCustomer");
    }

    public void selectDangerPeople(DraderaCoreBean bean, DraderaCoreNetListener listener){
        requestPost(listener, bean, "jm.SelectDangerPeople");
    }
}
