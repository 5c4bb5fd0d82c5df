/*
 * Loads a customer-service payload once, renders it as a help screen, and routes each tap to a
 * phone dialog or a web page. loadData sends a "jm.GetFAQList" request and parses the reply into
 * the shared field shakeBean. showView then reads that field to add FAQ rows, toggle the contact
 * entries and load the agent avatar. onClick also reads shakeBean, so the entries that use it only
 * work after a successful load. onResume starts the first load, and showNoDataView wires a retry
 * that calls loadData again.
 */
package com.belsavex.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.dialog.MultipleDialog;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.network.response.ShakeBean;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.DateUtils;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.RoundImageView;

import java.util.HashMap;

/**
 * 摇到客服首页
 */
public class ACP_Shake_Customer  extends JumiBaseActivity{

    /**
     * Holds the last parsed reply. It is assigned only in onSucceed, then read by showView, by
     * onClick and by the FAQ row listeners.
     */
    ShakeBean shakeBean;

    /**
     * Starts hidden and is shown by showView only when the FAQ list is longer than the screen can
     * hold; its click forwards the whole shakeBean to the full list screen.
     */
    @ViewInject(R.id.customer_btn_more)
    private TextView customer_btn_more;//更多帮助

    @ViewInject(R.id.customer_linearlayout)
    private LinearLayout customer_linearlayout;

    /**
     * showView appends a TextView and a divider to this container for each FAQ item that fits on
     * screen.
     */
    @ViewInject(R.id.boby_linearlayout)
    private LinearLayout boby_linearlayout;//常见问题布局

    @ViewInject(R.id.more_question)
    private TextView more_question;//更多问题

    @ViewInject(R.id.customer_phone)
    private LinearLayout customer_phone;//联系客服

    @ViewInject(R.id.customer_question_frist)
    private LinearLayout customer_question_frist;//新人指导

    @ViewInject(R.id.customer_question_sencond)
    private LinearLayout customer_question_sencond;//尽快提现

    @ViewInject(R.id.customer_question_third)
    private LinearLayout customer_question_third;//理赔结算

    @ViewInject(R.id.mytab_iv_head)
    private RoundImageView mytab_iv_head;//头

    @ViewInject(R.id.customer_line)
    private LinearLayout customer_line;//在线客服

    /**
     * Fixed help pages opened by the three quick-question entries; they come from ConstantValue,
     * not from the server reply.
     */
    private String userUrl = ConstantValue.PREFIX_URL + "/m/app/register/user-guide";//新人指导

    private String settlementUrl = ConstantValue.PREFIX_URL + "/m/app/privilege/help-balance-drawel";//尽快提现

    private String claimsUrl = ConstantValue.PREFIX_URL + "/m/app/privilege/help-claim-introduction";//理赔结算

    /**
     * 加载数据
     */
    final void loadData() {
        RequestParams params = new RequestParams(this);

        // The method name selects the server call that returns the FAQ list and contact settings.
        params.setMethod("jm.GetFAQList");

        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onFailed(NetResponseBean e) {
                showNoDataView(e);
            }

            @Override
            public void onSucceed(NetResponseBean e) {
                try {
                    // hideNoDataView and showView sit inside the try as well, so an exception from
                    // them also ends in the no-data view, not only a parse error.
                    shakeBean = GsonUtil.fromJson3(e.getData(), ShakeBean.class);
                    hideNoDataView();
                    showView();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    showNoDataView(e);
                }
            }
        });
    }

    /**
     * 标题栏初始化
     */
    private void myInitTitle() {
        addMiddleTextView(R.string.my_customer, null);
    }

    /**
     * 服务共问详细
     */
    private void showDialog(String title, String msg, final String positiveTitle, String negativeTitle, final String phone) {
        // The dialog cannot be cancelled, so it closes only through its buttons: the negative one
        // just dismisses, the positive one dials.
        final NoticeDialog dialog = new NoticeDialog(this);
        dialog.setCancelable(false);
        dialog.setTextColors(0, getResources().getColor(R.color.font_blue), 0, 0);
        dialog.showNotice(title, msg, negativeTitle, positiveTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty number the positive button does nothing and the dialog stays open;
                // only a real dial logs the event and dismisses.
                if (!TextUtils.isEmpty(phone)) {
                    callPhone(phone);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("button", positiveTitle);
                    mobClickEventMap("KFZX_TSKXZ", map);
                    draderaClickEventMap("KFZX_TSKXZ",map);
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * * 服务共问详细
     */
    private void showDialog(String title, String msg, final String negativeTitle, final String positiveTitle, String negativeContent, final String onePhone, final String twoPhone) {
        // Two-number variant with a separate cancel button. onClick passes the dash-stripped
        // hotline as onePhone for the positive button and ServicePhone as twoPhone for the
        // negative button.
        final MultipleDialog dialog = new MultipleDialog(this);
        dialog.setCancelable(false);
        dialog.showMultipleButtons(title, msg, negativeTitle, positiveTitle, negativeContent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(twoPhone)) {
                    callPhone(twoPhone);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("button", negativeTitle);
                    mobClickEventMap("KFZX_TSKXZ", map);
                    draderaClickEventMap("KFZX_TSKXZ",map);
                    dialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(onePhone)) {
                    callPhone(onePhone);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("button", positiveTitle);
                    mobClickEventMap("KFZX_TSKXZ", map);
                    draderaClickEventMap("KFZX_TSKXZ",map);
                    dialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 显示常见问题
     */
    final void showView() {
        // The section is made visible even when the FAQ list is null or empty, so the contact
        // entries below still appear.
        customer_linearlayout.setVisibility(View.VISIBLE);
        if (shakeBean.FAQList != null && shakeBean.FAQList.size() > 0) {

            // Divider layout shared by every row: -1 is MATCH_PARENT width, and the height is 1
            // pixel.
            LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(-1, 1);
            int mItemMargin = mContext.getResources().getDimensionPixelSize(R.dimen.act_space_hor);

            int mHeight = getResources().getDisplayMetrics().heightPixels;

            int mItemHeight = getResources().getDimensionPixelSize(R.dimen.jumi_single_item_height);
            int mTitleTop = mTitleView.getBottom();
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible frame is below the status bar, so frame.top serves as the
            // status bar height in the fit test.
            int statusBarHeight = frame.top;

            int mIndex = 0;

            for (final ShakeBean.FAQList item : shakeBean.FAQList) {


                // Row n (counting from 0) is added only while (n+1) rows plus the title bottom,
                // the more-button bottom and the status bar fit within the screen height. For
                // example, with a 1920 screen, 100 per row, title 150, button 300 and status bar
                // 60, rows 0 to 13 fit (1400+510=1910), and row 14 needs 2010 > 1920. That row
                // shows the more button and stops the loop. Divider heights are not counted.
                if ((mIndex + 1) * mItemHeight + mTitleTop + customer_btn_more.getBottom() + statusBarHeight > mHeight) {
                    customer_btn_more.setVisibility(View.VISIBLE);
                    break;
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, mContext.getResources().getDimensionPixelSize(R.dimen.jumi_single_item_height));

                TextView textView = new TextView(mContext);
                textView.setText(item.Title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_28));
                textView.setTextColor(getResources().getColor(R.color.font_black_light));
                textView.setBackgroundResource(R.drawable.jumi_item_bg);
                textView.setPadding(mItemMargin, 0, 0, 0);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                params.gravity = Gravity.CENTER_VERTICAL;

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enhanced-for variable is final, so each listener keeps its own item.
                        // The page URL is UrlTemplate followed by that item's Id.
                        toDetail(shakeBean.UrlTemplate + item.Id, getString(R.string.my_customer));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", item.Title);
                        mobClickEventMap("KFZX_FAQ", map);
                        draderaClickEventMap("KFZX_FAQ",map);
                    }
                });
                boby_linearlayout.addView(textView, params);
                // A new divider view is inflated for every row, while the same lineParam is reused
                // for each of them.
                View view = mInflater.inflate(R.layout.line_hor, null);
                boby_linearlayout.addView(view, lineParam);
                mIndex++;
            }
        }

        // These server flags decide whether the online-service and phone entries appear.
        if (shakeBean.IsShowContact) {
            customer_line.setVisibility(View.VISIBLE);
        } else {
            customer_line.setVisibility(View.GONE);
        }
        if (!shakeBean.IsShowCustomService) {
            customer_phone.setVisibility(View.GONE);
        } else {
            customer_phone.setVisibility(View.VISIBLE);
        }
        // The avatar is requested only for a non-empty URL; otherwise the layout's default image
        // stays. The same mipmap serves as both placeholder and error image.
        if (!TextUtils.isEmpty(shakeBean.CustomerHeaderImage)) {
            ImageLoaderHelper.getInstance().showImage(mytab_iv_head, shakeBean.CustomerHeaderImage, R.mipmap.dradera_customer_icon_bg, R.mipmap.dradera_customer_icon_bg);
        }
    }

    /***
     * 跳详情
     */
    final void toDetail(String url, String pageTitle) {
        // CommonWebActivity receives the page as a LocalUrlBean under the "data" extra. Callers
        // pass null pageTitle for the quick-question pages.
        LocalUrlBean bean = new LocalUrlBean();
        bean.Url = url;
        bean.PageTitle = pageTitle;
        bean.isJoin = false;
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("data", bean);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acp_shake_customer;
    }

    @Override
    public void init() {
        // super.init runs first so the view fields are bound before listeners are set. The
        // activity itself is the listener for every entry, and onClick tells them apart by view
        // id.
        super.init();
        myInitTitle();
        customer_phone.setOnClickListener(this);
        customer_line.setOnClickListener(this);
        customer_question_frist.setOnClickListener(this);
        customer_question_sencond.setOnClickListener(this);
        customer_question_third.setOnClickListener(this);
        more_question.setOnClickListener(this);
        customer_btn_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_phone://联系客服
                // A second number exists only in working hours and only when ServicePhone is set;
                // then the two-button dialog names ServiceName in its title. In every other case
                // one dialog shows the hotline as its message. Dashes are stripped only from the
                // hotline before dialing, so "12-34" is dialed as "1234".
                if (DateUtils.isWorkingHours()) {
                    if (shakeBean.ServicePhone != null) {
                        showDialog(getString(R.string.kfzx_fwgw) + shakeBean.ServiceName, getString(R.string.customer_message_proxy), getString(R.string.customer_btn_title_proxy), getString(R.string.customer_btn_title_company), getString(R.string.cancel), shakeBean.HotlinePhoneNumber.replace("-", ""), shakeBean.ServicePhone);
                    } else {
                        showDialog(getString(R.string.kfzx_kfex), shakeBean.HotlinePhoneNumber, getString(R.string.customer_btn_title_company), getString(R.string.cancel), shakeBean.HotlinePhoneNumber.replace("-", ""));
                    }

                } else {
                    showDialog(getString(R.string.kfzx_kfex), shakeBean.HotlinePhoneNumber, getString(R.string.customer_btn_title_company), getString(R.string.cancel), shakeBean.HotlinePhoneNumber.replace("-", ""));
                }
                // This event is logged with the company-button title whichever dialog was opened,
                // and before the user picks anything.
                HashMap<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.customer_btn_title_company));
                mobClickEventMap("KFZX_DJ", map);
                draderaClickEventMap("KFZX_DJ",map);
                break;
            case R.id.customer_line://在线客服
                // The online-service page comes from the server reply, unlike the three fixed help
                // URLs.
                toDetail(shakeBean.OnlineServiceUrl, getString(R.string.kfzx_zxzx));

                HashMap<String, String> map1 = new HashMap<>();
                map1.put("title", getString(R.string.kfzx_zxzx));
                mobClickEventMap("KFZX_DJ", map1);
                draderaClickEventMap("KFZX_DJ",map1);
                break;
            case R.id.customer_question_frist://新人指导
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("title", getString(R.string.kfzx_xrzd));
                mobClickEventMap("KFZX_DJ", map3);
                draderaClickEventMap("KFZX_DJ",map3);
                toDetail(userUrl, null);
                break;
            case R.id.customer_question_sencond://尽快提现
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("title", getString(R.string.kfzx_jstx));
                mobClickEventMap("KFZX_DJ", map4);
                draderaClickEventMap("KFZX_DJ",map4);
                toDetail(settlementUrl, null);
                break;
            case R.id.customer_question_third://理赔结算
                HashMap<String, String> map5 = new HashMap<>();
                map5.put("title", getString(R.string.kfzx_lpjs));
                mobClickEventMap("KFZX_DJ", map5);
                draderaClickEventMap("KFZX_DJ",map5);
                toDetail(claimsUrl, null);
                break;
            case R.id.customer_btn_more:
                // The next screen gets the full reply, including the FAQ items that did not fit
                // here.
                putExtra("data", shakeBean);
                startActivity(ACE_FAQList.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            default:
                break;
        }
    }


    @Override
    @TargetApi(value = 23)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only delegates; this class adds no handling of its own for permission results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isInitData is cleared before the request, so later resumes do not reload unless
        // something sets it again. The no-data retry calls loadData directly and skips this check.
        if (isPass && isInitData) {
            isInitData = false;
            loadData();
        }
    }

    @Override
    public void showNoDataView(NetResponseBean netResponseBean) {
        super.showNoDataView(netResponseBean);
        // The retry listener hides the no-data view before reloading; a second failure comes back
        // through onFailed, which shows it again.
        setNoDataViewOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNoDataView();
                loadData();
            }
        });
    }
}
