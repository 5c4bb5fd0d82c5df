/*
 * Shows one bonus and a list of products related to it. init builds a list header for the bonus
 * fields and installs a ProListAdapter. It then takes the bonus id from either a push message bean
 * or an "id" extra and calls requestData. On success, requestData parses the response into
 * mBonusRelateProductBean and fills the adapter, then calls showViewByType and initBonusDetail. On
 * failure, it hides the list and offers a retry through the no-data view.
 */
package com.belsavex.activities;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.ProListAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.bonus.BonusRelateProductBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.push.bean.PushBean;
import com.belsavex.push.bean.RedPacketMessageBean;
import com.belsavex.utils.AppPreferences;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ACE_BonusDetail extends JumiBaseActivity {

    @ViewInject(value = R.id.bonus_detail_recommend_lv)
    ListView bonus_detail_recommend_lv;
    /**
     * Two steps write to this view: the empty-list branch in onSucceed and showViewByType. Because
     * showViewByType runs second, its notice replaces the empty-list text whenever the type yields
     * a non-empty notice.
     */
    @ViewInject(value = R.id.tv_alert)
    TextView tv_alert;

    /**
     * These five views sit in the inflated list header, so initView looks them up on headerView.
     * They are null until initView has run.
     */
    private TextView bonus_detail_money_tv;
    private TextView bonus_detail_name_tv;
    private TextView bonus_detail_description_tv;
    private TextView bonus_detail_time_tv;
    TextView bonus_detail_recommend_title_tv;
    private View headerView;

    /**
     * Set only when the intent carries a "message_bean" extra. When set, its Data.type overrides
     * the intent's "type" extra in showViewByType.
     */
    private RedPacketMessageBean bean;


    /**
     * Holds the last successful response. mList points at its rows, and the item click handler
     * reads products from mList.
     */
    BonusRelateProductBean mBonusRelateProductBean;
    List<InsuranceListItemBean> mList;
    ProListAdapter mProListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.ace_bonus_detail_layout;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    /**
     * Returns without touching the header until a response has been parsed, so the header fields
     * keep their layout defaults on failure or before the first reply.
     */
    final void initBonusDetail() {
        if (mBonusRelateProductBean == null) {
            return;
        }

        bonus_detail_money_tv.setVisibility(View.VISIBLE);
        // The "#" pattern prints the amount as a whole number with no grouping. For example, 20.0
        // gives "20"; with the unit suffix the text is 3 chars long, so the bold span covers 0..2
        // (the digits) and the size span covers 2..3 (the suffix).
        DecimalFormat df = new DecimalFormat("#");
        SpannableString sp = new SpannableString(df.format(mBonusRelateProductBean.amount) + "元");
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, sp.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes the size 10 dip rather than 10 pixels.
        sp.setSpan(new AbsoluteSizeSpan(10, true), sp.length() - 1, sp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        bonus_detail_money_tv.setText(sp);
        bonus_detail_name_tv.setText(mBonusRelateProductBean.activityName);
        bonus_detail_description_tv.setText(mBonusRelateProductBean.instruction);
        // expirationTime is read as yyyy-MM-dd and rewritten in the display pattern. If parsing
        // throws ParseException, the time view keeps its previous text.
        try {
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd");
            SimpleDateFormat format1 = new SimpleDateFormat(
                    "yyyy年MM月dd日");
            bonus_detail_time_tv.setText("有效期至" + format1.format(format
                    .parse(mBonusRelateProductBean.expirationTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The header is added as non-selectable and occupies list position 0, which shifts every
     * product row down by one; the item click handler in init relies on this.
     */
    private void initView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.ace_bonus_detail_list_head_layout, null);
        bonus_detail_recommend_title_tv = (TextView) headerView.findViewById(R.id.bonus_detail_recommend_title_tv);
        bonus_detail_money_tv = (TextView) headerView.findViewById(R.id.bonus_detail_money_tv);
        bonus_detail_name_tv = (TextView) headerView.findViewById(R.id.bonus_detail_name_tv);
        bonus_detail_description_tv = (TextView) headerView.findViewById(R.id.bonus_detail_description_tv);
        bonus_detail_time_tv = (TextView) headerView.findViewById(R.id.bonus_detail_time_tv);
        bonus_detail_recommend_lv.addHeaderView(headerView, null, false);
    }


    /**
     * The id is sent as a string. When the stored last location contains a colon, the text after
     * the first colon is sent as areaCode.
     */
    final void requestData(final int id) {
        BeanHashMap<String, String> args = new BeanHashMap<>();
        args.put("id", id + "");
        if (AppPreferences.getInstance().getLastLocation().contains(":")) {
            // The -1 limit keeps trailing empty strings. For example, "A:B" gives "B", and "A:"
            // gives an empty areaCode instead of an out-of-range index.
            args.put("areaCode", AppPreferences.getInstance().getLastLocation().split(":", -1)[1]);
        }

        RequestParams params = new RequestParams(this);
        params.setMethod("product/redPacket/list");
        params.setArgs(GsonUtil.toJson(args));


        VolleyHelper.executeWithParams(params, new ProgressCallback(this, null) {
            @Override
            public void onFailed(NetResponseBean resp) {
                // Hides the list and alert so only the no-data view is visible. Its click listener
                // clears that view and retries with the same id, which the final parameter
                // captures.
                showNoDataView(null);
                bonus_detail_recommend_lv.setVisibility(View.GONE);
                tv_alert.setVisibility(View.GONE);
                setNoDataViewOnClickListener(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideNoDataView();
                        requestData(id);
                    }
                });
            }

            @Override
            public void onSucceed(NetResponseBean resp) {
                // Makes the list visible again, since an earlier failure may have hidden it.
                bonus_detail_recommend_lv.setVisibility(View.VISIBLE);
                mBonusRelateProductBean = GsonUtil
                        .fromJson3(resp.getData(),
                                BonusRelateProductBean.class);
                if (mBonusRelateProductBean != null) {
                    mList = mBonusRelateProductBean.rows;
                } else {
                    mList = null;
                }
                if (mList != null && mList.size() != 0) {
                    // Each row's productProperties is parsed into productPropertyList before the
                    // adapter receives the rows.
                    for (InsuranceListItemBean b : mList) {
                        b.productPropertyList = GsonUtil
                                .fromJson2(b.productProperties,
                                        new TypeToken<List<InsuranceListItemOfTypes>>() {
                                        });
                    }

                    bonus_detail_recommend_title_tv.setVisibility(View.VISIBLE);
                    mProListAdapter.setData(mBonusRelateProductBean.rows);
                } else {
                    tv_alert.setVisibility(View.VISIBLE);
                    tv_alert.setText("暂无推荐数据");
                }
                // This order matters: the notice is applied after the empty-list text so it can
                // replace it. initBonusDetail then fills the header from the same parsed bean.
                showViewByType();
                initBonusDetail();
            }
        });
    }

    /**
     * The type comes from the "type" extra (default -1), or from the push bean when one was given.
     * Types 1, 2 and 3 each select a notice text. Type 0, -1 and any other value leave showContent
     * empty, so tv_alert keeps whatever the caller set.
     */
    final void showViewByType() {
        String showContent = "";
        int showType = getIntent().getIntExtra("type", -1);
        if (bean != null) {
            showType = bean.Data.type;
        }
        switch (showType) {
            case 0:
                //所有红包都可使用
                break;
            case 1:
                //该平台使用
                showContent = "本红包仅限PC端支付使用\n请访问www.shopdemo.example投保";
                break;
            case 2:
                //该渠道使用
                showContent = "本红包仅限微信公众号支付使用\n搜索DEMO-SHOP关注示例保险助手";
                break;
            case 3:
                showContent = "请登录示例保险网（shopdemo.example）\n或微信公众号（示例保险助手）投保使用";
                break;
            default:

                break;
        }
        if (!TextUtils.isEmpty(showContent)) {
            tv_alert.setVisibility(View.VISIBLE);
            tv_alert.setText(showContent);
        }
    }


    @Override
    public void init() {
        // The header is added before setAdapter because older ListView versions require headers to
        // be added first.
        initView();
        setNoDataView();
        mProListAdapter = new ProListAdapter(this, false);
        bonus_detail_recommend_lv.setAdapter(mProListAdapter);

        bonus_detail_recommend_lv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The header sits at position 0, so list position 1 maps to mList.get(0).
                        putExtra("intent_data", mList.get(position - 1));
                        startActivity(ACT_ProDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                    }
                });

        // A push message supplies the id through its Data.Id. Otherwise the "id" extra is used,
        // defaulting to 0 when absent.
        Serializable serializable = getIntent().getSerializableExtra("message_bean");
        if (serializable != null && serializable instanceof PushBean) {

            bean = (RedPacketMessageBean) serializable;
            requestData(bean.Data.Id);

        } else {
            requestData(getIntent().getIntExtra("id", 0));
        }


    }

    @Override
    public void initTitle() {
        super.initTitle();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getResources().getString(R.string.ace_bonus_detail_title), null);
    }

    @Override
    public void onBackPressed() {
        finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
    }

}
