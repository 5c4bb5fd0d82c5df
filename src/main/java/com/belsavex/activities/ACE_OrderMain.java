/*
 * Hub screen that opens a separate list screen for each order category, plus an order search.
 * Car-insurance orders are shown in a web page that needs a logged-in user. If the user is logged
 * out, the login screen is opened for a result, and the page opens only if the user is logged in
 * afterwards. One extra entry and the view beside it appear only for user type 1.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

public class ACE_OrderMain extends JumiBaseActivity implements View.OnClickListener {
    /**
     * Request code that links the login result back to the car-order entry; onActivityResult
     * reacts to no other code.
     */
    private int loginRequestCode = 1001;
    @ViewInject(id = R.id.main_order_rl_serach)
    private RelativeLayout main_order_rl_serach;
    @ViewInject(id = R.id.main_order_tv_allorder)
    private TextView main_order_tv_allorder;
    @ViewInject(id = R.id.main_order_tv_carInsuranceOrder)
    private TextView main_order_tv_carInsuranceOrder;
    @ViewInject(id = R.id.main_order_tv_imkOrder)
    TextView main_order_tv_imkOrder;
    @ViewInject(id = R.id.main_order_tv_jmkOrder)
    private TextView main_order_tv_jmkOrder;
    @ViewInject(id = R.id.main_order_tv_jumi_buy_order)
    private TextView main_order_tv_jumi_buy_order;
    @ViewInject(id = R.id.main_order_tv_unPayOrder)
    private TextView main_order_tv_unPayOrder;
    @ViewInject(id = R.id.main_order_tv_yesPayOrder)
    private TextView main_order_tv_yesPayOrder;
    @ViewInject(id = R.id.view)
    private View view;

    /**
     * Opens the fixed car-order URL in the shared web screen. The bean travels as the "data"
     * extra, which is queued before the start call.
     */
    private void toActivityWeb() {
        LocalUrlBean localUrlBean = new LocalUrlBean();
        localUrlBean.Url = ConstantValue.CARORDERURL;
        localUrlBean.PageTitle = "车险订单";
        localUrlBean.isJoin = true;
        putExtra("data", localUrlBean);
        startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
    }

    /**
     * Checks login at tap time, so a session that ends between taps sends the user to login
     * instead of the page.
     */
    private void toCarOrder() {
        if (AppPreferences.getInstance().isLoggedIn()) {
            toActivityWeb();
        } else {
            startActivityForResult(ACE_Login.class, this.loginRequestCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_order_main;
    }

    @Override
    public void init() {
        // Clears the title bar before adding the back button and title, so only these two items
        // are shown.
        cleanTitleAllView();
        showBackBtn(ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getResources().getString(R.string.myorder), null);
        this.main_order_rl_serach.setOnClickListener(this);
        this.main_order_tv_allorder.setOnClickListener(this);
        this.main_order_tv_yesPayOrder.setOnClickListener(this);
        this.main_order_tv_unPayOrder.setOnClickListener(this);
        this.main_order_tv_jmkOrder.setOnClickListener(this);
        this.main_order_tv_imkOrder.setOnClickListener(this);
        this.main_order_tv_carInsuranceOrder.setOnClickListener(this);
        this.main_order_tv_jumi_buy_order.setOnClickListener(this);
        // The entry and the view are visible only for user type 1; for any other type they stay as
        // the layout defines them.
        if (AppPreferences.getInstance().getUserType() == 1) {
            this.view.setVisibility(View.VISIBLE);
            this.main_order_tv_jumi_buy_order.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only the request code and the current login state are checked, not the result code. A
        // login that is cancelled or fails leaves the user here, and a successful one retries
        // toCarOrder, which now opens the page.
        if (this.loginRequestCode == i && AppPreferences.getInstance().isLoggedIn()) {
            toCarOrder();
        }
    }

    /**
     * Each id opens its own list screen; an unknown id falls to default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_order_tv_allorder:
                startActivity(ACE_AllOrder.class, ANIM_TYPE.RIGHT_IN);
                return;
            case R.id.main_order_tv_carInsuranceOrder:
                toCarOrder();
                return;
            case R.id.main_order_tv_imkOrder:
                startActivity(ACP_ImikaOrder.class, ANIM_TYPE.RIGHT_IN);
                return;
            case R.id.main_order_tv_jmkOrder:
                startActivity(ACE_JumikaOrder.class, ANIM_TYPE.RIGHT_IN);
                return;
            case R.id.main_order_tv_jumi_buy_order:
                startActivity(ACE_JumiBuyOrder.class, ANIM_TYPE.RIGHT_IN);
                return;
            case R.id.main_order_tv_unPayOrder:
                startActivity(ACE_AllOrderV4.class, ANIM_TYPE.RIGHT_IN);
                return;
            case R.id.main_order_tv_yesPayOrder:
                startActivity(ACE_YesPayOrder.class, ANIM_TYPE.RIGHT_IN);
                return;
            case R.id.main_order_rl_serach:
                startActivity(ACE_OrderSerach.class, ANIM_TYPE.RIGHT_IN);
                return;
            default:
                return;
        }
    }
}
