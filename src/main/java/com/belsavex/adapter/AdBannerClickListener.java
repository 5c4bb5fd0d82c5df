/*
 * Handles taps on ad banner images. It reads the bean from the view's tag. If the banner requires
 * login and the user isn't logged in, it opens the login screen. Otherwise it logs a click event
 * and opens the banner's location in a web page. The owner adapter's context launches both screens
 * and is cast to Activity for the transition, and to JumiBaseActivity on the web path, so it must
 * be such an activity.
 */
package com.belsavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belsavex.R;
import com.belsavex.activities.ACE_Login;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.ADBannarBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.dradera.mobile.statistics.StatisticsAgent;

import java.util.HashMap;

class AdBannerClickListener implements View.OnClickListener {
    final AdBannerAdapter owner;

    AdBannerClickListener(AdBannerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // AdBannerAdapter.createPageView sets this tag, and a view carrying anything other than an
        // ADBannarBean would fail the cast.
        ADBannarBean bean = (ADBannarBean) view.getTag();
        Intent intent = new Intent();
        if (bean.needLogin&& !AppPreferences.getInstance().isLoggedIn()) {
            //1.需要登录，但是用户没有登录，跳转到登录界面
            intent.setClass(owner.context, ACE_Login.class);
            // Login is checked only when the bean requires it, and the login screen is started
            // with no extras.
            owner.context.startActivity(intent);
            ((Activity) owner.context).overridePendingTransition(R.anim.from_right_in, R.anim.none);
        } else {
            //2.无需登录或已登录，跳转到网页
            HashMap<String, String> stringHashMap = new HashMap<>();
            // The banner description goes in as the title, and the same map and event key go to
            // both the activity's event method and StatisticsAgent.
            stringHashMap.put("title", bean.desc);
            ((JumiBaseActivity) owner.context).mobClickEventMap("SYGDGG", stringHashMap);
            StatisticsAgent.onEventWithParams(owner.context, "SYGDGG", stringHashMap);
            LocalUrlBean localUrlBean = new LocalUrlBean();
            localUrlBean.Url = bean.location;
            localUrlBean.PageTitle = bean.desc;
            localUrlBean.isJoin = true;
            // The web screen receives the location, the description as page title and isJoin=true
            // through the "data" extra.
            intent.putExtra("data", localUrlBean);
            intent.setClass(owner.context, CommonWebActivity.class);
            owner.context.startActivity(intent);
            ((Activity) owner.context).overridePendingTransition(R.anim.from_right_in, R.anim.none);
        }

    }
}
