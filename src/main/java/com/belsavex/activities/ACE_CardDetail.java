/*
 * Menu screen that opens one of three order lists and reports each choice. init clears the title
 * bar, adds the back button and title, and routes all three entries to onClick. The third entry
 * and its separator are shown only for user type 1. onClick starts the matching activity and sends
 * one "KDGL" event to both analytics helpers, tagged with a title from string resources.
 */
package com.belsavex.activities;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.utils.AppPreferences;

import java.util.HashMap;

/**
 * 卡单activity
 * 用来显示卡单详情,跳转到相关的订单列表
 */
public class ACE_CardDetail extends JumiBaseActivity implements View.OnClickListener {

    @ViewInject(value = R.id.main_order_tv_jmkOrder)
    private TextView main_order_tv_jmkOrder;
    @ViewInject(value = R.id.main_order_tv_imkOrder)
    TextView main_order_tv_imkOrder;
    @ViewInject(value = R.id.main_order_tv_jumi_buy_order)
    private TextView main_order_tv_jumi_buy_order;
    @ViewInject(value = R.id.view)
    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_card_detail;
    }

    @Override
    public void init() {
        cleanTitleAllView();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getResources().getString(R.string.mycardorder), null);
        main_order_tv_jmkOrder.setOnClickListener(this);
        main_order_tv_imkOrder.setOnClickListener(this);
        main_order_tv_jumi_buy_order.setOnClickListener(this);
        // Only user type 1 makes these visible. Every other type keeps the layout's own visibility
        // for the view and the entry.
        if (AppPreferences.getInstance().getUserType() == 1) {
            view.setVisibility(View.VISIBLE);
            main_order_tv_jumi_buy_order.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_order_tv_jmkOrder:
                startActivity(ACE_JumikaOrder.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                // All three entries share the "KDGL" event key, so the "title" value is what tells
                // the reports which entry was chosen.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title", JumiApplication.getContext().getResources().getString(R.string.jmk_order));
                mobClickEventMap("KDGL", map);
                draderaClickEventMap("KDGL", map);
                break;
            case R.id.main_order_tv_jumi_buy_order:
                startActivity(ACE_JumiBuyOrder.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put("title", JumiApplication.getContext().getResources().getString(R.string.jumi_buy_order));
                mobClickEventMap("KDGL", map1);
                draderaClickEventMap("KDGL", map1);
                break;
            case R.id.main_order_tv_imkOrder:
                startActivity(ACP_ImikaOrder.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                HashMap<String, String> map2 = new HashMap<String, String>();
                map2.put("title", JumiApplication.getContext().getResources().getString(R.string.imk_order));
                mobClickEventMap("KDGL", map2);
                draderaClickEventMap("KDGL", map2);
                break;
        }

    }
}
