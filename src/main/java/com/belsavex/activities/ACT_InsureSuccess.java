/*
 * Shows the result screen after an order is placed, choosing between two layouts by the boolean
 * intent extra "IsWithholdPay" and showing the order number from "intent_data" when that is
 * non-empty. init wires the buttons of both layouts to one onClick. The continue buttons return to
 * ACT_JumiTabMain. The order buttons either close this screen or open the main tabs and then the
 * order list. Whether the order-number row is on screen decides which order-button path runs and
 * whether back is allowed.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.JumpBean;
import com.belsavex.fragments.FMT_MeTab;

/**
 * 下单成功页面
 */
public class ACT_InsureSuccess extends JumiBaseActivity implements OnClickListener {
    @ViewInject(value = R.id.btn_continue_insure)
    Button btn_continue_insure;                 // 继续购买
    @ViewInject(value = R.id.btn_view_order)
    Button btn_view_order;                      // 订单查看

    @ViewInject(value = R.id.insure_success)
    LinearLayout insure_success;

    @ViewInject(value = R.id.insure_bank_success)
    LinearLayout insure_bank_success;
    @ViewInject(value = R.id.bank_btn_order)
    TextView bank_btn_order;                    // 订单查看

    @ViewInject(value = R.id.bank_btn_back)
    TextView bank_btn_back;                     // 继续购买

    @ViewInject(value = R.id.tv_order_number)
    TextView tv_order_number;

    @ViewInject(value = R.id.ll_order_number)
    private LinearLayout ll_order_number;
    /**
     * 是否为代扣支付
     */
    private boolean isbank;

    @Override
    public void init() {
        // isShown is true only when the row and all its ancestors are visible; in that case a back
        // button is added that goes through onBackPressed below.
        if (ll_order_number.isShown()) {
            showBackBtn(ANIM_TYPE.RIGHT_OUT).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACT_InsureSuccess.this.onBackPressed();
                }
            });
        }

        String payOrderNumber = getIntent().getStringExtra("intent_data");
        isbank = getIntent().getBooleanExtra("IsWithholdPay", false);
        // For withholding payment the back button is added whatever the order-number row shows,
        // and the bank layout replaces the normal one.
        if (isbank) {
            showBackBtn(ANIM_TYPE.RIGHT_OUT).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACT_InsureSuccess.this.onBackPressed();
                }
            });
            insure_bank_success.setVisibility(View.VISIBLE);
            insure_success.setVisibility(View.GONE);
            addMiddleTextView(R.string.insure_bank_success_title, null);
        } else {
            insure_bank_success.setVisibility(View.GONE);
            insure_success.setVisibility(View.VISIBLE);
            addMiddleTextView(R.string.insure_success_title, null);
        }

        // A null or empty order number hides the whole row, so onBackPressed then ignores back and
        // the order buttons take the navigation path instead of finish.
        if (TextUtils.isEmpty(payOrderNumber)) {
            ll_order_number.setVisibility(View.GONE);
        }
        // The static refresh flag on FMT_MeTab is raised every time this screen is initialised.
        FMT_MeTab.isForceRefresh = true;
        tv_order_number.setText(payOrderNumber);
        btn_view_order.setOnClickListener(this);
        btn_continue_insure.setOnClickListener(this);
        bank_btn_order.setOnClickListener(this);
        bank_btn_back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_insure_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 继续投保
            case R.id.btn_continue_insure:
            case R.id.bank_btn_back:
                Intent intent2 = new Intent(mContext, ACT_JumiTabMain.class);
                // CLEAR_TOP clears the activities above an existing ACT_JumiTabMain in the task,
                // this screen included, instead of stacking another copy on top.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            // 查看订单
            case R.id.btn_view_order:
            case R.id.bank_btn_order:
                // With the order number visible, the screen just closes with the right-out
                // animation.
                if (ll_order_number.isShown()) {
                    finish(ANIM_TYPE.RIGHT_OUT);
                } else {
                    new JumpBean();
                    // yesPay is true for btn_view_order and false for bank_btn_order.
                    putExtra("yesPay", v.getId() != R.id.bank_btn_order);
                    // 先到首页，再跳转到订单列表页面。
                    Intent intent = new Intent(mContext, ACT_JumiTabMain.class);
                    // The main tabs start first so the order list opens above them, and finish
                    // removes this screen from the back stack.
                    startActivity(intent);
                    startActivity(ACE_AllOrderV4.class, ANIM_TYPE.RIGHT_IN);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the order-number row is hidden, so the user must leave through
        // one of the buttons.
        if (ll_order_number.isShown()) {
            super.onBackPressed();
        }
    }
}
