/*
 * Turns a raw JSON push payload into a PushBean whose targetPage names the activity a notification
 * should open. The payload is first read as a plain PushBean. An ActionUrl containing the marker
 * text is resolved by UrlIntentHelper; otherwise Type picks the page, and for several types the
 * same JSON is parsed a second time into a subclass so its typed Data block is filled.
 * PushMessageReceiver calls this and only notifies when both the bean and targetPage are non-null.
 * PushNotifier then reads targetPage, putExtraKey and Type from the result.
 */
package com.belsavex.push;

import android.text.TextUtils;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.activities.ACE_BonusDetail;
import com.belsavex.activities.ACE_ExpireClient;
import com.belsavex.activities.ACE_MsgDetail;
import com.belsavex.activities.ACE_MyServiceFee;
import com.belsavex.activities.ACE_OrderMain;
import com.belsavex.activities.ACE_RecommendPersonList;
import com.belsavex.activities.ACP_DangerPensonDetail;
import com.belsavex.activities.ACP_UploadClaimsData;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.activities.ACT_ProDetail;
import com.belsavex.clientManagerModule.activityes.ACE_ClientBirthAlert;
import com.belsavex.clientManagerModule.activityes.ACE_ClientScheduleAlert;
import com.belsavex.push.bean.CaseInsureBean;
import com.belsavex.push.bean.PushBean;
import com.belsavex.push.bean.PushDetailBean;
import com.belsavex.push.bean.PushMessageBean;
import com.belsavex.push.bean.PushUrlBean;
import com.belsavex.push.bean.RedPacketMessageBean;
import com.belsavex.utils.UrlIntentHelper;
import com.belsavex.web.CommonWebActivity;

public class PushBeanParser {

    /**
     * Returns null only when the first parse yields null. Otherwise the result may be a subclass
     * instance, and its targetPage stays null only when the URL branch is taken and the helper
     * rejects the URL.
     */
    public static PushBean parsePushBean(String originMessage) {
        // 根据消息类型解析为对应的消息对象并确定跳转页面
        PushBean baseBean = GsonUtil.fromJson3(originMessage, PushBean.class);

        if (baseBean != null) {
            // An "dradera" ActionUrl takes precedence over Type; if the helper rejects it,
            // targetPage stays null and the caller shows nothing.
            if (!TextUtils.isEmpty(baseBean.ActionUrl) && baseBean.ActionUrl.contains("dradera")) {
                UrlIntentHelper urlHelper = new UrlIntentHelper(baseBean.ActionUrl);
                if (urlHelper.isDraderaUrl()) {
                    baseBean.targetPage = urlHelper.getTargetClass();
                }
            } else {
                // Type defaults to -1 in PushBean, so a payload without Type reaches the default
                // case and opens the main tab page. Unlisted values such as 7, 10 and 17 end up
                // there too.
                switch (baseBean.Type) {
                    case 1:
                        baseBean.targetPage = ACE_OrderMain.class;
                        break;
                    case 2:
                        baseBean.targetPage = ACE_ClientScheduleAlert.class;
                        break;
                    case 3:
                        baseBean.targetPage = ACE_MyServiceFee.class;
                        break;
                    case 4:
                        // The replacement object is read from the same JSON, so Type, Title,
                        // Content and ActionUrl match the first parse. It also carries the typed
                        // Data block; only targetPage and putExtraKey must be set again
                        // afterwards.
                        baseBean = GsonUtil.fromJson3(originMessage, PushMessageBean.class);
                        baseBean.targetPage = ACE_MsgDetail.class;
                        break;
                    case 5:
                        baseBean.targetPage = ACE_ClientBirthAlert.class;
                        break;
                    case 6:
                        baseBean.targetPage = ACE_ExpireClient.class;
                        break;
                    // Types 3 and 8 both open the service-fee page with the plain base bean.
                    case 8:
                        baseBean.targetPage = ACE_MyServiceFee.class;
                        break;
                    case 9:
                        baseBean.targetPage = ACE_RecommendPersonList.class;
                        break;
                    case 11:
                        // Types 11 and 12 share CaseInsureBean and differ only in the page they
                        // open.
                        baseBean = GsonUtil.fromJson3(originMessage, CaseInsureBean.class);
                        baseBean.targetPage = ACP_DangerPensonDetail.class;
                        break;
                    case 12:
                        baseBean = GsonUtil.fromJson3(originMessage, CaseInsureBean.class);
                        baseBean.targetPage = ACP_UploadClaimsData.class;
                        break;
                    case 13:
                        baseBean = GsonUtil.fromJson3(originMessage, PushUrlBean.class);
                        // Types 13 to 15 put the bean into the intent under "data" instead of the
                        // "message_bean" default from PushBean.
                        baseBean.putExtraKey = "data";
                        baseBean.targetPage = CommonWebActivity.class;
                        break;
                    case 14:
                        baseBean = GsonUtil.fromJson3(originMessage, PushUrlBean.class);
                        baseBean.putExtraKey = "data";
                        baseBean.targetPage = CommonWebActivity.class;
                        ((PushUrlBean) baseBean).Data.isMiniShare = true;
                        break;
                    case 15:
                        baseBean = GsonUtil.fromJson3(originMessage, PushUrlBean.class);
                        baseBean.putExtraKey = "data";
                        baseBean.targetPage = CommonWebActivity.class;
                        break;
                    case 16:
                        baseBean = GsonUtil.fromJson3(originMessage, PushDetailBean.class);
                        baseBean.targetPage = ACT_ProDetail.class;
                        break;
                    case 18:
                        // Type 18 is the only type that uses RedPacketMessageBean, whose Data
                        // holds an Id and a type.
                        baseBean = GsonUtil.fromJson3(originMessage, RedPacketMessageBean.class);
                        baseBean.targetPage = ACE_BonusDetail.class;
                        break;
                    default:
                        baseBean.targetPage = ACT_JumiTabMain.class;
                }
            }

            return baseBean;
        }

        return null;
    }
}
