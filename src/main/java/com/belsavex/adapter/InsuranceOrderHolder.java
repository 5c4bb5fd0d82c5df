/*
 * Renders one insurance order row for InsuranceOrderAdapter. initHolder caches the row views, and
 * loadData casts the item to Order and calls bindData. bindData fills the logo, product and plan
 * name, insure time, price, count, applicant and insurant. It then derives three conditional
 * parts: a pay button or coloured state text from State, an expiry line when ExpiredTime is
 * non-empty, and a change-state icon from OrderChangeState.
 */
package com.belsavex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.network.netBean.OrderBean.Order;
import com.belsavex.utils.CommonUtils;

class InsuranceOrderHolder extends ItemRenderer {

    final InsuranceOrderAdapter adapter;

    /**
     * 公司logo
     */
    public ImageView logoImage;

    /**
     * 产品名称
     */
    public TextView productNameText;

    /**
     * 产品单价
     */
    public TextView priceText;

    /**
     * 数量
     */
    public TextView countText;

    /**
     * 投保人
     */
    public TextView applicantText;

    /**
     * 被保险人
     */
    public TextView insurantText;

    /**
     * 投保时间
     */
    public TextView insureTimeText;

    /**
     * 保单状态
     */
    public TextView stateText;

    /**
     * 立即付款
     */
    public TextView waitPayButton;

    /**
     * 付款剩余时间
     */
    public TextView expiredTimeText;

    /**
     * 改签状态
     */
    public ImageView changeStateIcon;

    InsuranceOrderHolder(InsuranceOrderAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(final Order order, final int position) {
        ImageLoaderHelper.getInstance().showImage(logoImage, order.CompanyShareUrl, R.drawable.logo_ju, R.drawable.ico_company_default);
        productNameText.setText(order.ProductName+" "+order.PlanName);
        insureTimeText.setText(order.InsureTime);
        // Appending "" turns the numbers into strings; setText given a bare int would treat it as
        // a string resource id.
        priceText.setText(order.Price + "");
        countText.setText(order.TotalNum + "");
        applicantText.setText(order.Applicant);
        insurantText.setText(order.Insurant);
        String stateTxt = order.StateDescription;
        // 状态3为待付款
        if (order.State == 3) {
            // In state 3 the pay button takes the state text's place. INVISIBLE keeps the text's
            // space, and clearing it drops any state left by a recycled row.
            waitPayButton.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.INVISIBLE);
            stateText.setText("");
        } else {
            waitPayButton.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(order.StateDescription);
            // Every other state shows its description in the colour CommonUtils.getStatusColor
            // returns for that state.
            stateText.setTextColor(CommonUtils.getStatusColor(order.State));
        }
        // The expiry line appears only for a non-empty ExpiredTime, and TextUtils.isEmpty treats
        // null as empty.
        if (!TextUtils.isEmpty(order.ExpiredTime)) {
            expiredTimeText.setVisibility(View.VISIBLE);
            expiredTimeText.setText(order.ExpiredTime);
        } else {
            expiredTimeText.setVisibility(View.GONE);
        }
        // Change states 2, 3 and 4 each show their own icon, and any other value hides the icon
        // with GONE.
        if (order.OrderChangeState == 2) {
            changeStateIcon.setVisibility(View.VISIBLE);
            changeStateIcon.setImageResource(R.mipmap.dradera_order_success_changer_stata_icon);
        } else if (order.OrderChangeState == 3) {
            changeStateIcon.setVisibility(View.VISIBLE);
            changeStateIcon.setImageResource(R.mipmap.dradera_order_review_changer_stata_icon);
        } else if (order.OrderChangeState == 4) {
            changeStateIcon.setVisibility(View.VISIBLE);
            changeStateIcon.setImageResource(R.mipmap.dradera_order_fail_changer_stata_icon);
        } else {
            changeStateIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHolder(View view, int position) {
        logoImage = (ImageView) view.findViewById(R.id.order_iv_companyLogo);
        productNameText = (TextView) view.findViewById(R.id.order_tv_productName);
        priceText = (TextView) view.findViewById(R.id.order_tv_price);
        countText = (TextView) view.findViewById(R.id.order_tv_count);
        applicantText = (TextView) view.findViewById(R.id.order_tv_tbr);
        insurantText = (TextView) view.findViewById(R.id.order_tv_bbxr);
        insureTimeText = (TextView) view.findViewById(R.id.order_tv_date);
        stateText = (TextView) view.findViewById(R.id.order_tv_order_state);
        waitPayButton = (TextView) view.findViewById(R.id.order_bt_wait_pay);
        expiredTimeText = (TextView) view.findViewById(R.id.order_tv_time);
        changeStateIcon = (ImageView) view.findViewById(R.id.change_state);
    }

    @Override
    public void loadData(Object o, int position) {
        // The item must be an Order, or the cast throws ClassCastException.
        Order order = (Order) o;
        bindData(order, position);
    }
}
