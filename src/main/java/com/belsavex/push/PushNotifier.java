/*
 * Builds and posts a system notification for a parsed PushBean. Title and Content fill the text,
 * and the icons depend on the OS level. The tap intent depends on whether the app is on top: in
 * the foreground it goes to targetPage or to the page resolved from a decoded URL, and in the
 * background it opens the main tab activity carrying the bean under "message_bean". Type serves as
 * both the PendingIntent request code and the notification id, so a newer push of the same type
 * replaces the older one.
 */
package com.belsavex.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belsavex.R;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.push.bean.PushBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.UrlIntentHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PushNotifier {

    /**
     * Expects a bean from PushBeanParser; the foreground branch without a URL builds an explicit
     * intent from targetPage, so that field must be set.
     */
    public static void showNotification(Context context, PushBean pushBean) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setAutoCancel(true);                                                        // 设置为点击后自动消失
        mBuilder.setTicker(context.getText(R.string.push_jumi_message));                     // 通知首次出现在通知栏，带上升动画效果的
        mBuilder.setContentTitle(pushBean.Title);                                            // 设置通知标题
        mBuilder.setContentText(pushBean.Content);                                           // 设置通知内容
        // The pattern starts with a 0 ms delay and then vibrates once for 1000 ms.
        mBuilder.setVibrate(new long[]{0, 1000});                                               // 设置震动
        mBuilder.setWhen(System.currentTimeMillis());                                        // 设置通知时间

        // Lollipop 以下只设置小图标，以上同时设置大图标
        int android_os_VERSION_CODES_LOLLIPOP = 21;
        if (android.os.Build.VERSION.SDK_INT < android_os_VERSION_CODES_LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.push_small);
        } else {
            // From Lollipop on, a separate small icon resource is used, paired with a large bitmap
            // decoded from the push drawable.
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.push);
            mBuilder.setLargeIcon(icon);
            mBuilder.setSmallIcon(R.drawable.push_small_com);
        }

        Intent notificationIntent = null;
        // When the app is not on top, every push opens the main tab activity, which gets the bean
        // under "message_bean" whatever putExtraKey holds.
        if (CommonUtils.isAppOnTop(context)) {
            if (TextUtils.isEmpty(pushBean.ActionUrl)) {
                notificationIntent = new Intent(context, pushBean.targetPage);
                // The key comes from the parser: "data" for types 13 to 15, otherwise the
                // "message_bean" default.
                notificationIntent.putExtra(pushBean.putExtraKey, pushBean);
            } else {
                // A URL-encoded "dradera" link is decoded before matching; if the helper rejects it,
                // notificationIntent stays null.
                if (pushBean.ActionUrl.contains("dradera")) {
                    try {
                        // Decoding changes the bean's own ActionUrl. For example, "%3D" becomes
                        // "=" and "+" becomes a space before UrlIntentHelper reads it.
                        pushBean.ActionUrl = URLDecoder.decode(pushBean.ActionUrl, "UTF-8");
                        UrlIntentHelper urlHelper = new UrlIntentHelper(pushBean.ActionUrl);
                        if (urlHelper.isDraderaUrl()) {
                            notificationIntent = new Intent(context, urlHelper.getTargetClass());
                            // The helper fills the intent; the bean itself is not attached on this
                            // path.
                            urlHelper.putUrlParamsInto(notificationIntent);
                        }
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support.
                        e.printStackTrace();
                    }
                } else {
                    notificationIntent = new Intent(context, pushBean.targetPage);
                    notificationIntent.putExtra(pushBean.putExtraKey, pushBean);
                    // This reassignment drops the target-page intent built above, so non-dradera
                    // URLs open the main tab activity with no extras.
                    notificationIntent = new Intent(context, ACT_JumiTabMain.class);
                }
            }
        } else {
            notificationIntent = new Intent(context, ACT_JumiTabMain.class);
            notificationIntent.putExtra("message_bean", pushBean);
        }

        // FLAG_UPDATE_CURRENT with request code Type means that, for the same type and target
        // component, the existing pending intent is reused with its extras replaced by this
        // push's.
        PendingIntent intent = PendingIntent.getActivity(context, pushBean.Type, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(intent);

        Notification notification = mBuilder.build();

        // NotificationManager管理所有的通知信息
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 以消息类型作为id，id相同，只显示一条
        nm.notify(pushBean.Type, notification);
    }

}
