/*
 * Shows a paged list of cards that is filtered by a face value and a tag, each chosen from a
 * dropdown popup. On start it fetches every face value with its tag list; if that fails the screen
 * closes, and if it succeeds it builds the price list, wires the two filter bars, sets the adapter
 * and starts the first refresh. The texts shown in imi_list_price_tv and imi_list_tag_tv are the
 * filter state: popup clicks change them, and requestNetData reads them back, sending a first
 * entry in place of a placeholder string. imiPriceTagBeanList and imiPriceList share positions, so
 * a face value's index in imiPriceList selects its tag list.
 */
package com.belsavex.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.ImiCardListAdapter;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.bean.imiCard.GetJuMiCardListBean;
import com.belsavex.bean.imiCard.ImiPriceTagBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.ArrayList;
import java.util.List;

public class ACE_ImiCardList extends JumiYunBaseListActivity<GetJuMiCardListBean> {

    /**
     * Passed to setTag in init.
     */
    public static final String ImiTag = "ImiTag";

    @ViewInject(id = R.id.imi_list_operate_div)
    private View imi_list_operate_div;

    @ViewInject(id = R.id.imi_list_price_fl)
    private FrameLayout imi_list_price_fl;

    @ViewInject(id = R.id.imi_list_tag_fl)
    private FrameLayout imi_list_tag_fl;

    @ViewInject(id = R.id.imi_list_price_tv)
    TextView imi_list_price_tv;

    @ViewInject(id = R.id.imi_list_tag_tv)
    TextView imi_list_tag_tv;

    /**
     * Holds the popup while it is open: showPopWindow creates it, item clicks dismiss it, and the
     * dismiss listener sets it back to null.
     */
    PopupWindow mPopupWindow;

    /**
     * Stays null until getPriceAndTag succeeds, which is why the filter click listeners and the
     * first refresh are attached only after that.
     */
    List<ImiPriceTagBean> imiPriceTagBeanList;

    /**
     * FaceValue of each bean, in the same order as imiPriceTagBeanList, so indexOf on a shown
     * price gives the index of its bean.
     */
    List<String> imiPriceList = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.ace_imi_card_list_layout;
    }

    @Override
    public int getPullListViewId() {
        return R.id.imi_list_plv;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void init() {
        super.init();
        setTag(ImiTag);
        // The price and tag data has to arrive before any list request, because requestNetData
        // reads imiPriceTagBeanList.
        getPriceAndTag();
    }


    @Override
    public void initTitle() {
        super.initTitle();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView("i米", null);
        addRightTextView("i米是什么?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toImiCardIntroduce();
            }
        });
    }

    @Override
    public void initView() {

    }

    /**
     * 获取面值和标签
     */
    private void getPriceAndTag() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetIMiCardFaceValueAndTag");
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onFailed(NetResponseBean response) {
                super.onFailed(response);
                // Without the face values the filters and the request parameters cannot be built,
                // so the screen closes.
                finish();
            }

            @Override
            public void onSucceed(NetResponseBean response) {
                imiPriceTagBeanList = GsonUtil.fromJson2(response.getData(), new TypeToken<List<ImiPriceTagBean>>() {
                });
                for (ImiPriceTagBean bean : imiPriceTagBeanList) {
                    imiPriceList.add(bean.FaceValue);
                }
                // Listeners and the adapter are set only once both lists are filled, so no popup
                // or list request can run on a null list.
                initViewClickListener();
                initDefaultData();
            }
        });
    }


    /**
     * 初始化默认数据
     */
    final void initDefaultData() {
        // The adapter is set before autoRefresh so that loaded rows have somewhere to go.
        setAdapter(new ImiCardListAdapter(this));
        autoRefresh();
    }

    /**
     * 获取筛选视图
     *
     * @param selectList 筛选条件列表
     * @param relateText 视图关联的textview
     * @return 筛选视图
     */
    final View initPopView(List<String> selectList, final TextView relateText) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_list_layout, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.pop_ll);
        // 设置字体颜色和筛选图标
        relateText.setTextColor(getResources().getColor(R.color.font_blue));
        // The up arrow marks an open popup; the dismiss listener in showPopWindow swaps it back
        // for the down arrow.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.imicard_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        relateText.setCompoundDrawables(null, null, drawable, null);

        // 增加筛选项
        for (int i = 0; i < selectList.size(); i++) {
            String title = selectList.get(i);
            View popItemView = LayoutInflater.from(this).inflate(R.layout.pop_list_item, null);
            final TextView titleView = (TextView) popItemView.findViewById(R.id.pop_title);
            final ImageView iconView = (ImageView) popItemView.findViewById(R.id.pop_icon);
            final RelativeLayout relativeLayout = (RelativeLayout) popItemView.findViewById(R.id.pop_relactivelayout);
            titleView.setText(title);
            // Each item spans the popup's full width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 筛选项点击监听
            relativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 判断条件是否变化, 没有变化则不刷新列表
                    if (!CommonUtils.getTrimmedText((TextView) relateText).equals(CommonUtils.getTrimmedText((TextView) titleView))) {
                        // 更换viewText标题
                        relateText.setText(CommonUtils.getTrimmedText((TextView) titleView));
                        // Changing the face value while a tag is chosen resets the tag to the
                        // first tag of the new face value; e.g. with imiPriceList ["10", "50"],
                        // picking "50" gives position 1 and the tag becomes the second bean's
                        // TagList.get(0), so the tag stays valid for that face value.
                        if (relateText.getId() == imi_list_price_tv.getId()) {
                            if (!CommonUtils.getTrimmedText((TextView) imi_list_tag_tv).equals(getString(R.string.select_tag_value))) {
                                int position = imiPriceList.indexOf(CommonUtils.getTrimmedText((TextView) imi_list_price_tv));
                                imi_list_tag_tv.setText(imiPriceTagBeanList.get(position).TagList.get(0));
                            }
                        }
                        // 关闭popwindow
                        mPopupWindow.dismiss();
                        // 刷新列表
                        autoRefresh();
                    }
                }
            });
            // 标记当前选中的筛选项
            if (CommonUtils.getTrimmedText(relateText).equals(title)) {
                // The item matching the shown text is highlighted; while the shown text is still a
                // placeholder, the else branch highlights item 0 instead, which matches the first
                // entry that requestNetData sends for a placeholder.
                titleView.setTextColor(getResources().getColor(R.color.font_blue));
                iconView.setVisibility(View.VISIBLE);
            } else if (i == 0
                    && (CommonUtils.getTrimmedText(relateText).equals(getString(R.string.select_face_value)) ||
                    CommonUtils.getTrimmedText(relateText).equals(getString(R.string.select_tag_value)))) {
                titleView.setTextColor(getResources().getColor(R.color.font_blue));
                iconView.setVisibility(View.VISIBLE);
            }

            // Items are added in list order, so item i corresponds to selectList.get(i).
            linearLayout.addView(popItemView, params);
        }

        return view;
    }


    /**
     * 网络请求数据
     */
    @Override
    public void requestNetData() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetIMiCardList");
        // 面值和标签,请求参数规则
        // 若面值为默认值, 则传第一个面值
        // 若标签为默认值, 则传所选面值下的第一个标签
        // 若都有选择值, 传入值不改变
        String price = CommonUtils.getTrimmedText(imi_list_price_tv);
        // A placeholder price sends the first bean's FaceValue; any chosen price is sent as shown.
        if (price.equals(getString(R.string.select_face_value))) {
            params.putBean("FaceValue", imiPriceTagBeanList.get(0).FaceValue);
        } else {
            params.putBean("FaceValue", price);
        }
        String tag = CommonUtils.getTrimmedText(imi_list_tag_tv);
        // While the tag still shows its placeholder text, the first tag of the selected face value
        // is sent, or of the first face value while no face value is selected.
        if (tag.equals(getString(R.string.select_tag_value))) {
            // For the placeholder price indexOf returns -1 and Math.max turns it into 0; e.g.
            // price "50" at index 1 picks the second bean's first tag.
            params.putBean("tag", imiPriceTagBeanList.get(Math.max(0, imiPriceList.indexOf(price))).TagList.get(0));
        } else {
            params.putBean("tag", tag);
        }
        // Paging comes from the base list class's mCurrentPage and mRows.
        params.putBean("page", mCurrentPage);
        params.putBean("rows", mRows);
        VolleyHelper.execute(params, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean response) {
                ListBaseBean listBaseBean = GsonUtil.fromJson2(response.getData(), new TypeToken<ListBaseBean<GetJuMiCardListBean>>() {
                });
                // When the response data does not parse, the list is left as it was.
                if (listBaseBean != null) {
                    notifyDataSetChanged(listBaseBean.getRows(), listBaseBean.getTotal());
                }
            }
        });
    }

    /**
     * Builds a new popup for each open, using the content view made by initPopView, and drops it
     * below imi_list_operate_div.
     */
    final void showPopWindow(View view, final TextView relateText) {
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        // A tap on the pop_out_side area closes the popup without changing the filter.
        view.findViewById(R.id.pop_out_side).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The reference is cleared so a closed popup is not kept.
                mPopupWindow = null;
                // 关闭时判断,如果标记为"label"且文字是"全部",则恢复灰色字体
                if (relateText.getTag().toString().equals("label") &&
                        relateText.getText().toString().equals("全部")) {
                    relateText.setTextColor(getResources().getColor(R.color.font_gray_dark));
                }
                // 关闭时筛选图标下箭头图标
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.imicard_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The down arrow replaces the up arrow set in initPopView, and afterwards the list
                // scrolls back to its first row.
                relateText.setCompoundDrawables(null, null, drawable, null);
                ((PullToRefreshListView) getPullListView()).getmListView().setSelection(0);
            }
        });
        // A background drawable together with outside-touchable and focusable lets touches outside
        // the popup and the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Anchoring under the operate bar makes the popup open just below the two filter bars.
        mPopupWindow.showAsDropDown(imi_list_operate_div);
    }


    /**
     * 初始化点击监听
     */
    final void initViewClickListener() {
        // 面值点击事件
        imi_list_price_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = initPopView(imiPriceList, imi_list_price_tv);
                showPopWindow(view, imi_list_price_tv);
            }
        });

        // 标签点击事件
        imi_list_tag_fl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 0 covers the placeholder price, so the first face value's tags are offered
                // until a face value is chosen.
                int index = 0;
                // 面值为默认值时取第一个面值的标签
                if (!CommonUtils.getTrimmedText(imi_list_price_tv).equals(getString(R.string.select_face_value))) {
                    // A chosen price text comes from imiPriceList through the popup, so indexOf
                    // finds its bean.
                    index = imiPriceList.indexOf(CommonUtils.getTrimmedText(imi_list_price_tv));
                }
                // The tag popup lists only the tags that belong to the current face value.
                List<String> tagList = imiPriceTagBeanList.get(index).TagList;
                View view = initPopView(tagList, imi_list_tag_tv);
                showPopWindow(view, imi_list_tag_tv);

            }
        });
    }

    /**
     * 进入iMi说明
     */
    final void toImiCardIntroduce() {
        // Opens the introduction page in CommonWebActivity, passing its URL and title as the
        // "data" extra.
        LocalUrlBean localUrlBean = new LocalUrlBean();
        localUrlBean.Url = ConstantValue.IMICARDINSTRODUCEURL;
        localUrlBean.PageTitle = "i米";
        // The extra is put before startActivity so that the started activity receives it.
        putExtra("data", localUrlBean);
        startActivity(CommonWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);
    }
}
