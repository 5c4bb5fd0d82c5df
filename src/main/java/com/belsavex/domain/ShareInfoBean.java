/*
 * Carries everything one share action needs: text, links, media, the share type, a WeChat open-ID
 * tag and QQ result callbacks. It is a Serializable public-field bean that callers fill in and
 * ShareHelper reads. The QQ callback can sit in either qqShareListener or l.
 */
package com.belsavex.domain;

import com.belsavex.pop.ShareType;
import com.tencent.tauth.UiError;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {
    public String imageDataUrl;

    public boolean isGetMibeiShare;

    public String videoUrl;

    public int dataType;
    public int shareType;

    public String audioUrl;

    public String clickUrl;

    public String title;

    public String content;

    public String shareSource;

    public QQShareListener qqShareListener;

    /**
     * The same role under the name some callers write (JumiBaseWebActivity,
     * ACE_FreeInsuranceToCustomer, ACP_ImiKaOrderDetail); ShareHelper reads it when
     * qqShareListener is null.
     */
    public QQShareListener l;

    public String shareTipMes;

    public boolean isWeb = false;

    public boolean isShareImage = false;

    public ShareType type;

    public boolean isReadeLocalImage;

    public WXOpenID openID;

    public Object image;

    public String statisticData;

    /**
     * Each constant's value is its constructor argument. The constructor runs after the field
     * initializer and always overwrites it, so APPSHARE.getValue() returns "appShare".
     */
    public enum WXOpenID {

        APPSHARE("appShare"), PRODUCTSHARE("productShare");

        private String value = "12345";

        private WXOpenID(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }


    }

    /**
     * Callback for a QQ share. A call ends in onComplete with the response, in onCancel, or in
     * onError with the SDK's UiError.
     */
    public interface QQShareListener {
        void onComplete(Object response);

        void onCancel();

        void onError(UiError e);
    }
}
