/*
 * Shows the first ad of the HomeAdvertisingBean passed in "data" as a popup, as one step of the
 * main screen's popup queue. Tapping the image opens the ad's location in CommonWebActivity when
 * it has one. Tapping the image, tapping close and pressing back all end in closeAdv. closeAdv
 * removes this screen from JumiApplication's queue, may start the next queued intent, and then
 * finishes.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.ADBannarBean;
import com.belsavex.bean.HomeAdvertisingBean;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

/**
 * 首页广告弹窗(主界面弹窗队列 type=4)
 * extras: "data" HomeAdvertisingBean, "type", "show"
 */
public class ACP_MainAdv extends JumiBaseActivity {

    @ViewInject(id = R.id.main_adv_image)
    private ImageView main_adv_image;
    @ViewInject(id = R.id.main_adv_close)
    private ImageView main_adv_close;

    private ADBannarBean adBean;

    @Override
    protected int getLayoutId() {
        return R.layout.acp_main_adv;
    }

    @Override
    public void initTitle() {
        // 弹窗没有标题栏
    }

    @Override
    public void init() {
        HomeAdvertisingBean bean = (HomeAdvertisingBean) getIntent().getSerializableExtra("data");
        // Only the first entry of adList is used; a null bean, a null list or an empty list all
        // leave adBean null.
        if (bean != null && bean.adList != null && bean.adList.size() > 0) {
            adBean = bean.adList.get(0);
        }
        if (adBean == null) {
            // With nothing to show, the popup still goes through closeAdv, so the queue moves on
            // to the next popup instead of stopping here.
            closeAdv();
            return;
        }
        ImageLoaderHelper.getInstance().showImage(main_adv_image, adBean.imageUrl,
                R.mipmap.busiess_ad_bg_big, R.mipmap.busiess_ad_bg_big);
        main_adv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty location makes the tap only dismiss the popup, with no navigation.
                if (!TextUtils.isEmpty(adBean.location)) {
                    LocalUrlBean urlBean = new LocalUrlBean();
                    urlBean.Url = adBean.location;
                    urlBean.PageTitle = adBean.desc;
                    Intent intent = new Intent(ACP_MainAdv.this, CommonWebActivity.class);
                    intent.putExtra("data", urlBean);
                    startActivity(intent);
                }
                closeAdv();
            }
        });
        main_adv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdv();
            }
        });
    }

    /**
     * 关闭广告, 并展示弹窗队列中的下一个
     */
    private void closeAdv() {
        // The queue key is this activity's short class name, and the returned intent is the next
        // popup; null means nothing follows.
        Intent next = JumiApplication.removeMainPopTask(getComponentName().getShortClassName());
        // The next popup starts only when JumiApplication.showDialog() allows it, and it is
        // flagged with "show" true; this page finishes either way.
        if (next != null && JumiApplication.showDialog()) {
            next.putExtra("show", true);
            startActivity(next);
        }
        finish(ANIM_TYPE.NONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAdv();
            // Consuming back routes it through closeAdv, so the queue still advances when the user
            // backs out.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
