/*
 * Builds the child views of an order detail screen in code. These include key/value rows, titles,
 * separators tagged LINS and collapsible family-member sections. For car insurance it also builds
 * policy-holder rows, coverage rows, an attachment image grid of three per row, and a list of
 * company quotes. A single cached instance is reused, and getInstance swaps in the caller's
 * context each time, so later views inflate from that context. Methods that take a LinearLayout
 * append to it directly; the others return a detached view for the caller to add.
 */
package com.belsavex.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.activities.ACE_OrderDetail;
import com.belsavex.api.netBean.JumikaOrderDetailBean;
import com.belsavex.bean.car.AttachmentInfo;
import com.belsavex.domain.carIns.CarInsuranceConsultOrderDetails;
import com.belsavex.domain.carIns.CarItems;
import com.belsavex.domain.carIns.CarOfferCompanies;
import com.belsavex.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * desc   : 动态加载订单详情Item view
 */

public class OrderDetailLayout {
    /**
     * Set as the tag of every separator from getLins, so callers can tell separators apart from
     * content rows.
     */
    public static final String LINS = "lins";
    /**
     * Cached, and each call hands it that call's context, so views are inflated from the most
     * recent one.
     */
    private static OrderDetailLayout orderLayout;
    private Context context;

    private OrderDetailLayout(Context context) {
        this.context = context;

    }

    public static OrderDetailLayout getInstance(Context context) {
        if (orderLayout == null) {
            orderLayout = new OrderDetailLayout(context);
        }
        orderLayout.context = context;

        return orderLayout;
    }

    /**
     * 展示样式 key:value <br/>
     *
     * @return
     */
    public View getItem(String key, String value) {
        View view = View.inflate(context, R.layout.dyna_order_detail_item, null);
        TextView tv_left_text = (TextView) view.findViewById(R.id.tv_left_text);
        TextView tv_right_text = (TextView) view.findViewById(R.id.tv_right_text);
        // A colon is appended to the key, so callers pass the bare label.
        tv_left_text.setText(key + ":");
        tv_right_text.setText(value);
        return view;
    }

    /**
     * 展示xxx标题 <br/>
     *
     * @param title
     * @return
     */
    public View getTitle(String title) {
        View view = View.inflate(context, R.layout.dyna_order_detail_title, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        return view;
    }


    /**
     * 分类之间的分隔符<br/>
     *
     * @return
     */
    public View getLins() {
        View lins = View.inflate(context, R.layout.dyna_lins, null);
        lins.setTag(LINS);
        return lins;
    }

    /**
     * 获取益保固定标题 家庭成员
     *
     * @param title
     * @return
     */
    public View getFamileMemberTitle(String title) {
        View view = View.inflate(context, R.layout.dyna_jumika_order_detail_title, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        return view;

    }

    /**
     * 获取益保固定标题下面的家庭成员item
     * @param famileMember
     * @param i
     * @param count
     * @return
     */
    public View getFamileMemberItem(JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent.FamileMember famileMember, int i, int count) {
        // Builds one collapsible section: a title that toggles a body holding the member's
        // key/value rows. i is this member's position and count the number of members. They decide
        // which section starts expanded and which bodies end with a separator.
        View view = View.inflate(context, R.layout.dyna_jumika_order_detail_item_title, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout ll_title_body = (LinearLayout) view.findViewById(R.id.ll_title_body);
        tv_title.setText(famileMember.Name + ":");

        List<JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent.Item> famileMemberItems = famileMember.items;
        if (famileMemberItems != null && famileMemberItems.size() > 0) {
            int b = famileMemberItems.size();
            for (int a = 0; a < b; a++) {
                JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent.Item item = famileMemberItems.get(a);
                if (item != null) {
                    // Rows come from the cached instance, which is this object when it was
                    // obtained through getInstance; null items are skipped.
                    ll_title_body.addView(orderLayout.getItem(item.key, item.value));
                }
            }
        }
        // The body is stored under key -1 while the plain tag holds the open/closed state, so the
        // click handler can reach both from the title view alone.
        tv_title.setTag(-1, ll_title_body);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout ll_body = (LinearLayout) v.getTag(-1);
                String tag = (String) v.getTag();
                // An open section collapses and shows the down arrow. Any other tag, including the
                // unset null tag of a section never opened, expands it and shows the up arrow.
                if (ACE_OrderDetail.OPEN_TAG.equals(tag)) {
                    jiantouChange(true, (TextView) v);
                    ll_body.setVisibility(View.GONE);
                    v.setTag(ACE_OrderDetail.CLOSE_TAG);
                } else {
                    jiantouChange(false, (TextView) v);
                    ll_body.setVisibility(View.VISIBLE);
                    v.setTag(ACE_OrderDetail.OPEN_TAG);
                }
            }
        });
        // Only the first member starts expanded; the others keep the body visibility set in the
        // layout until their title is tapped.
        if (i == 0) {
            jiantouChange(false, tv_title);
            tv_title.setTag(ACE_OrderDetail.OPEN_TAG);
            ll_title_body.setVisibility(View.VISIBLE);
        }
        // Every body but the last gets a trailing separator: with count 3, members 0 and 1 get one
        // and member 2 does not.
        if (i != count - 1) {
            ll_title_body.addView(orderLayout.getLins());
        }

        return view;
    }

    /**
     * flag true shows the down arrow for a collapsed section, false the up arrow for an expanded
     * one; without a context nothing changes.
     */
    public void jiantouChange(final boolean flag, TextView title) {
        if (context != null) {
            Resources res = context.getResources();
            Drawable drawable;
            if (flag) {
                drawable = res.getDrawable(R.drawable.dradera_gral_jiantou_down);
            } else {
                drawable = res.getDrawable(R.drawable.dradera_gral_jiantou_up);
            }
            // setCompoundDrawables draws the drawable within its bounds, so the bounds are set to
            // its minimum size first; otherwise they would be empty and nothing would show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 车险订单详情中的投保人信息 ！！！只限车险使用
     */
    public void setAccountInfo(Map<String, String> itemMap , LinearLayout ll_body){
        if (itemMap == null || ll_body==null){
            return;
        }
        // Rows are added in the map's iteration order.
        Set<Map.Entry<String, String>> entries = itemMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            View view = View.inflate(context, R.layout.dyna_accountinfo_item, null);
            TextView tv_left = (TextView) view.findViewById(R.id.tv_leftText);
            TextView tv_rigth = (TextView) view.findViewById(R.id.tv_rigthText);
            tv_left.setText(entry.getKey());
            tv_rigth.setText(entry.getValue());
            ll_body.addView(view);
        }
        // Takes the last child of ll_body, whichever view that is, and expects it to contain
        // R.id.div; with no children this step is skipped.
        View lastView = ll_body.getChildAt(ll_body.getChildCount()-1);
        // 最后一项不显示分隔线
        if (lastView != null) {
            lastView.findViewById(R.id.div).setVisibility(View.GONE);
        }
        // Clearing the entry set removes every mapping from itemMap itself, so the caller's map is
        // empty after this call.
        entries.clear();
    }


    /**
     * 车险，添加险种信息
     * @param body
     */
    public void loadCarProInfo(List<CarItems> mostCurrentData, LinearLayout body){
        if (body != null && mostCurrentData != null && mostCurrentData.size()>0){
            int y = mostCurrentData.size();
            for (int x=0;x<y;x++){
                CarItems carItems = mostCurrentData.get(x);
                View view = View.inflate(context, R.layout.dyna_car_order_proinfo, null);
                TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
                TextView tv_middle = (TextView) view.findViewById(R.id.tv_middle);
                tv_left.setText(carItems.InsName);
                tv_middle.setText(carItems.Text);
                // When IsNotCountFranchise is false the right column is emptied; when true it
                // keeps the text from the layout.
                if (!carItems.IsNotCountFranchise){
                    TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
                    tv_right.setText("");
                }
                body.addView(view);
            }
        }
    }


    /**
     * 车险，附件图片信息，每行三张<br/>
     * @param body
     */
    public void loadCarOtherInfo(List<AttachmentInfo> attachmentInfo, LinearLayout body, View.OnClickListener listener){
        if (body != null && attachmentInfo != null && attachmentInfo.size() >0) {
            View view = null;
            for (int x = 0; x < attachmentInfo.size(); x++) {
                AttachmentInfo item = attachmentInfo.get(x);
                ImageView iv = null;

                // A new row of three image slots starts at every index divisible by 3. With 5
                // attachments, rows start at 0 and 3; the second row fills iv and iv2 and leaves
                // iv3 as inflated.
                if (x % 3 == 0) {
                    view = View.inflate(context, R.layout.dyna_car_order_image, null);
                    body.addView(view);
                }

                if (x % 3 == 0) {
                    iv = (ImageView) view.findViewById(R.id.iv);
                } else if (x % 3 == 1) {
                    iv = (ImageView) view.findViewById(R.id.iv2);
                } else if (x % 3 == 2) {
                    iv = (ImageView) view.findViewById(R.id.iv3);
                }

                ImageLoaderHelper.getInstance().showImage(iv, item.ResourceUri, R.drawable.ico_company_default, R.drawable.ico_company_default);
                // The URI is kept as the tag so the shared listener can tell which image was
                // tapped.
                iv.setTag(item.ResourceUri);
                iv.setOnClickListener(listener);
            }
        }
    }





    /**
     * 创建公司信息列表
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void loadCarCompanys(final CarInsuranceConsultOrderDetails data,final ArrayList<CarOfferCompanies> carInsuranceOutPutWriters,LinearLayout body,final View.OnClickListener listener){
        // For each company it builds a logo, an HTML status text and insure/detail buttons tagged
        // with the company item for the shared listener. Separators go between companies but not
        // after the last.
        if (body != null && carInsuranceOutPutWriters != null && carInsuranceOutPutWriters.size()>0){
            int y = carInsuranceOutPutWriters.size();
            for (int x=0;x<y;x++){
                CarOfferCompanies item = carInsuranceOutPutWriters.get(x);
                View view = View.inflate(context, R.layout.dyna_car_company_output_writer_info, null);
                ImageView iv_logo = (ImageView) view.findViewById(R.id.car_consult_iv_logo);
                final TextView tv_content = (TextView) view.findViewById(R.id.car_consult_tv_companyInfo);
                Button bt_ok = (Button) view.findViewById(R.id.car_consult_bt_againPrice);
                Button bt_detail = (Button) view.findViewById(R.id.car_consult_bt_detail);
                ImageLoaderHelper.getInstance().showImage(iv_logo, item.CompanyLogoUrl, R.drawable.ico_company_default, R.drawable.ico_company_default);
                String content ;
                // Status 1 shows a success text with the price in red; any other status is turned
                // into text by BaseUtils.getCarInfoState. The remark line is added in both cases,
                // empty when Remarks is empty or null.
                if (1 == item.Status){
                    content = "<font color=#333333>" + "报价成功" + "</font>" + " <font color=#999999>( 价格：</font>" + "<font color=#ff0000>" + "￥" + item.Price + "</font>" + " )";
                }else{
                    content = "<font color=#333333>" + BaseUtils.getCarInfoState(item.Status) +"</font>";
                }
                content += "<br/>备注：" + (TextUtils.isEmpty(item.Remarks)?"":item.Remarks);

                if (item.IsShowInsure) {
                    // data is read only for companies with IsShowInsure set. A non-null ErrorHint
                    // changes only the button's colors; its listener is still attached below.
                    if (data.ErrorHint != null) { // 有错误提示时按钮置灰
                        bt_ok.setTextColor(context.getResources().getColor(R.color.font_gray));
                        bt_ok.setBackgroundColor(context.getResources().getColor(R.color.bg_act_gray));
                    }else{
                        bt_ok.setTextColor(context.getResources().getColor(R.color.white));
                        // View.setBackground exists from API 16 (Jelly Bean), which is why the
                        // method carries @TargetApi for that level.
                        bt_ok.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_sytle));
                    }
                    bt_ok.setVisibility(View.VISIBLE);
                    bt_ok.setTag(item);
                    bt_ok.setOnClickListener(listener);

                    bt_detail.setVisibility(View.VISIBLE);
                    bt_detail.setTag(item);
                    bt_detail.setOnClickListener(listener);
                }else{
                    // The reason line is appended only when NoShowReason is non-empty; bt_detail
                    // keeps the visibility from the layout in this branch.
                    if (!TextUtils.isEmpty(item.NoShowReason)){
                        content += "<br/>" + item.NoShowReason;
                    }
                    bt_ok.setVisibility(View.GONE);
                }
                body.addView(view);
                if (x != y-1){
                    body.addView(getLins());
                }
                // The text is set only once the HTML string is complete; Html.fromHtml turns the
                // font tags into colored spans.
                tv_content.setText(Html.fromHtml(content));
            }

        }
    }
}
