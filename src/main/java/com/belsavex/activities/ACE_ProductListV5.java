/*
 * Shows a paged list of insurance products loaded through the "product/list" method, with sort,
 * category and filter controls in a bar above the list. Each request is built from the current
 * state of those controls: the sort label text, the category label or the stored category indexes,
 * and the filter string with its company id. The first refreshed response supplies the category
 * tree and the filter types, and it sets up the category control as either a two-level menu (when
 * the "hotTag" extra is true) or a flat list. Picking anything in a popup updates the shared index
 * fields or label text and then calls autoRefresh, which reaches requestNetData again. Tapping a
 * row opens the detail screen for that item.
 */
package com.belsavex.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.util.LogUtil;
import com.dradera.mobile.core.widget.SummaryTextView;
import com.belsavex.R;
import com.belsavex.adapter.DialogProFilterAdapter;
import com.belsavex.adapter.ProListAdapter;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.bean.changjing.HotTagListBean;
import com.belsavex.bean.changjing.ProFilterTypeBean;
import com.belsavex.bean.pro.FilterItem;
import com.belsavex.bean.pro.FilterType;
import com.belsavex.bean.share.AuthCenterBean;
import com.belsavex.dialog.DialogList;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.AuthCenterPopup;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 保险列表
 */
@Deprecated
public class ACE_ProductListV5 extends JumiYunBaseListActivity<InsuranceListItemBean> {
    /**
     * Sent as "companyId". setFilterItem sets it from the filter item whose filterTypeId is
     * negative; it is 0 when no such item is selected.
     */
    private int mCompanyId=0;
    /**
     * Pairs joined by underscores, built by startToFilter and sent as "filterItem"; empty means no
     * filter. Together with mCompanyId it decides whether setFilterItem reloads the list.
     */
    private String mFilterItem="";
    @ViewInject(id = R.id.product_list_insure_type_tv)
    TextView product_list_insure_type_tv;

    @ViewInject(id = R.id.product_list_sort_tv)
    TextView product_list_sort_tv;

    /**
     * Anchor that both the list popups and the filter popup drop down below.
     */
    @ViewInject(id = R.id.product_list_operate_div)
    private View product_list_operate_div;

    @ViewInject(id = R.id.product_list_filter_tv)
    private TextView product_list_filter_tv;

    @ViewInject(id = R.id.product_list_filter_linearlayout)
    LinearLayout product_list_filter_linearlayout;

    /**
     * Display labels from sort_array_key. A label's index here is also used to read
     * sort_array_value, so the two arrays must keep the same length and order.
     */
    List<String> sortList;
    /**
     * Flat category list used when hotTag is false; getSelectCategoryId matches entries against
     * the category label by name.
     */
    List<ProFilterTypeBean> mProFilterTypeBean;
	private ProListAdapter mProListAdapter;

	/**
	 * Read from the intent; chooses the two-level category menu and the index-based category id.
	 */
	boolean hotTag = false;
	private HotTagListBean.HotTagBean hotTagBean;

    /**
     * mPopupWindow holds the list popup that is open; its row click handlers dismiss it, and it is
     * set to null on dismiss.
     */
    PopupWindow filterPop,mPopupWindow;
	/**
	 * In hot-tag mode a synthetic "全部" entry is inserted at index 0, so index 0 stands for the
	 * whole set and has no child menu.
	 */
	public List<ProFilterTypeBean> catetoryList;
	private AuthCenterPopup authCenterPop;
	AuthCenterBean authCenterBean = new AuthCenterBean();
	/**
	 * Rebuilt on each refresh with the company list first and the server's filter types after it.
	 * Each entry's isSelectItemPosition is the dialog position, where 0 means none and p selects
	 * filterItems[p-1].
	 */
	List<FilterType> mFilterType;

    // 二级菜单是否选择
    int firstHotIndex = -1,tempFirstHotIndex=-1, secondHotIndex = -1;
    // 排序位置
    private int orderIndex = 0;
    /**
     * Stays null when neither a hot tag nor a "name" extra is present.
     */
    TextView mMiddleTitle;

    @Override
    public int getPullListViewId() {
        return R.id.product_list_plv;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ace_product_list_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        showBackBtn(ANIM_TYPE.RIGHT_OUT);
        addRightImageView(R.mipmap.dradera_nav_icon_kefu, new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(ACP_Shake_Customer.class, ANIM_TYPE.RIGHT_IN);
            }
        });
        addRightImageView(R.drawable.ico_title_search, new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(ACT_SearchPro.class, ANIM_TYPE.RIGHT_IN);
            }
        });
        // These extras are read here and used later by initView, requestNetData and the category
        // handling.
        hotTag = getIntent().getBooleanExtra("hotTag", false);
        hotTagBean = (HotTagListBean.HotTagBean) getIntent().getSerializableExtra("hotData");
        // Index into sortList; initView uses it to pick the initial sort label.
        orderIndex = getIntent().getIntExtra("Order", 0);
    }

    @Override
    public void initView() {
        // The category label and the centre title come from the hot tag name or from the "name"
        // extra, whichever mode applies.
        if (hotTag) {
            if (hotTagBean != null) {
                product_list_insure_type_tv.setText(hotTagBean.name);
                mMiddleTitle =  addMiddleTextView(hotTagBean.name, null);
            }

        } else {
        	if(getIntent().getStringExtra("name") != null){
        		product_list_insure_type_tv.setText(getIntent().getStringExtra("name"));
        		mMiddleTitle =  addMiddleTextView(getIntent().getStringExtra("name"), null);
        	}
        }
        // the title view only exists once it has been added above
        if (mMiddleTitle != null) {
            mMiddleTitle.setSingleLine();
        }
        initListView();
        // The sort label starts at orderIndex; getSelectSortValue later finds the index again from
        // this text.
        sortList = Arrays.asList(getResources().getStringArray(R.array.sort_array_key));
        product_list_sort_tv.setText(sortList.get(orderIndex));
        // Starts the first load; its response sets up the category controls.
        autoRefresh();
    }

    /**
     * Runs on every onResume, and only for a logged-in user. On success it parses AuthCenterBean
     * and calls showAuthPop when WhetherPop is set; on failure it shows the no-data view.
     */
    private void getAuthData() {
        if (AppPreferences.getInstance().isLoggedIn()) {
            RequestParams params = new RequestParams(this);
            params.putBean("PageType", "1");
            params.setMethod("jm.PerfectInformationPopup");
            VolleyHelper.execute(params, new ProgressCallback(this) {
                @Override
                public void onFailed(NetResponseBean respBean) {
                    showNoDataView(respBean);
                }

                @Override
                public void onSucceed(NetResponseBean netBean) {
                    try {
                        authCenterBean = GsonUtil.fromJson3(netBean.getData(), AuthCenterBean.class);
                        if (authCenterBean.WhetherPop) {
                            showAuthPop();
                        }
                    } catch (Exception e) {
                    }
                }
            });

        }
    }

    final void showAuthPop() {
    }
    /**
     * Highlights the row at position in the left column and resets every other row. Each child
     * must contain pop_title and pop_relactivelayout.
     */
    final void setSelectView(LinearLayout linearLayout, int position) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View v = linearLayout.getChildAt(i);
            TextView tv = (TextView) v.findViewById(R.id.pop_title);
            RelativeLayout relative = (RelativeLayout) v.findViewById(R.id.pop_relactivelayout);
            relative.setBackgroundResource(R.drawable.bg_gray_2_white);
            if (position == i) {
                tv.setTextColor(getResources().getColor(R.color.font_blue));
                relative.setSelected(true);
            } else {
                tv.setTextColor(getResources().getColor(R.color.font_gray_dark));
                relative.setSelected(false);

            }
        }
    }

    /**
     * Fills the right column with the children of category catePosition. Each row's tag holds its
     * index as a string. A row shows as selected only when both stored indexes match it, so a
     * pending left-column choice never marks a child as selected.
     */
    final void addChildView(final TextView mTitle, LinearLayout rightLl, final int catePosition) {
        List<ProFilterTypeBean> child = catetoryList.get(catePosition).children;
        int position = 0;
        for (ProFilterTypeBean mList : child) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_list_item, null);
            final TextView textView = (TextView) view.findViewById(R.id.pop_title);
            final ImageView icon = (ImageView) view.findViewById(R.id.pop_icon);
            final RelativeLayout relative = (RelativeLayout) view.findViewById(R.id.pop_relactivelayout);
            relative.setTag("" + position);

            if (position == secondHotIndex && catePosition == firstHotIndex) {
                textView.setTextColor(getResources().getColor(R.color.font_blue));
                icon.setVisibility(View.VISIBLE);
                relative.setBackgroundResource(R.drawable.bg_gray_2_white);
                relative.setSelected(true);
            }
            textView.setText(mList.name);
            LayoutParams ll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            relative.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A child click commits both levels at once. For example, picking child 0 of
                    // category 2 sets the label to category 2's name, while picking child 3 sets
                    // it to that child's own text.
                    secondHotIndex = Integer.parseInt(relative.getTag().toString());
                    firstHotIndex=catePosition;
                    if (secondHotIndex == 0) {
                        mTitle.setText(catetoryList.get(firstHotIndex).name);
                    } else {
                        mTitle.setText(CommonUtils.getTrimmedText(textView));
                    }
                    mPopupWindow.dismiss();
                    if (mTitle.equals(product_list_insure_type_tv)) {
                    }
                    // The refresh reads the new indexes through getSelectCategoryId.
                    autoRefresh();
                }
            });
            rightLl.addView(view, ll);
            position++;
        }

    }

    /**
     * Shifts the "position" extra by one and clamps it to the last entry. An absent extra (-1)
     * gives 0, 2 gives 3, and 9 with five entries gives 4. A null or empty list returns before any
     * click listener is set.
     */
    final void initTransferData(List<ProFilterTypeBean> ss) {
        this.mProFilterTypeBean = ss;
        int position = getIntent().getIntExtra("position", -1);
        if (mProFilterTypeBean == null || mProFilterTypeBean.size() == 0) {
            return;
        }
        ++position;
        if (position >= mProFilterTypeBean.size()) {
            position = mProFilterTypeBean.size() - 1;
        }
        initOperation(position);

    }

    /**
     * 设置组件初始值
     *
     * @param position
     */
    private void initOperation(int position) {
        // Sets up the three controls for flat mode; the sort popup lists sortList and marks the
        // row whose text matches the label.
        product_list_sort_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View popView = initPopView(sortList, product_list_sort_tv);
                showPopWindow(popView, product_list_sort_tv);
            }
        });
        // getSelectCategoryId finds the category id by matching this label text.
        product_list_insure_type_tv.setText(mProFilterTypeBean.get(position).name);
        product_list_insure_type_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ss = new ArrayList<String>();
                for (ProFilterTypeBean ins : mProFilterTypeBean) {
                    ss.add(ins.name);
                }
                // ss is never null here, so this returns only when there are no categories.
                if (ss == null || ss.size() <= 0) {
                    return;
                }
                View popView = initPopView(ss, product_list_insure_type_tv);
                showPopWindow(popView, product_list_insure_type_tv);
            }
        });

        product_list_filter_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showFilterPop();
            }
        });
    }

    /**
     * The hot-tag version of initOperation. The category label starts as "全部" to match the
     * synthetic entry at index 0. It dereferences mMiddleTitle and hotTagBean, so it needs a hot
     * tag with data.
     */
    public void initHotOperation() {
        product_list_sort_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View popView = initPopView(sortList, product_list_sort_tv);
                showPopWindow(popView, product_list_sort_tv);
            }
        });
        product_list_insure_type_tv.setText("全部");
        mMiddleTitle.setText(hotTagBean.name, null);
        product_list_insure_type_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category popup opens only once the categories have arrived from the server.
                if (catetoryList == null || catetoryList.size() <= 0) {
                    return;
                }
                View popView = initPopAssortmentView(catetoryList, product_list_insure_type_tv);
                showPopWindow(popView, product_list_insure_type_tv);
            }
        });
        product_list_filter_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showFilterPop();
            }
        });
    }

    /**
     * Builds a one-column popup from strings and turns the anchor label blue with an up arrow. A
     * row click copies the row text into the anchor label, dismisses the popup and refreshes. The
     * current choice is found by comparing text with the label.
     */
    final View initPopView(List<String> ss, final TextView linearlayout) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_list_layout, null);
        final LinearLayout ll = (LinearLayout) popView.findViewById(R.id.pop_ll);
        linearlayout.setTextColor(getResources().getColor(R.color.font_blue));
        Drawable dr = getResources().getDrawable(R.drawable.imicard_up);
        BitmapDrawable bd = (BitmapDrawable) dr;
        bd.setBounds(0, 0, bd.getMinimumWidth(), bd.getMinimumHeight());
        linearlayout.setCompoundDrawables(null, null, bd, null);
        for (String list : ss) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_list_item, null);
            final TextView textView = (TextView) view.findViewById(R.id.pop_title);
            ImageView icon = (ImageView) view.findViewById(R.id.pop_icon);
            final RelativeLayout relative = (RelativeLayout) view.findViewById(R.id.pop_relactivelayout);
            textView.setText(list);

            LayoutParams ll_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            relative.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    linearlayout.setText(CommonUtils.getTrimmedText(textView));
                    mPopupWindow.dismiss();
                    // The centre title follows the category choice only for the category control
                    // and only when a "position" extra was passed. Choosing "全部" shows the
                    // non-empty "title" extra instead.
                    if (linearlayout.equals(product_list_insure_type_tv) && getIntent().getIntExtra("position", -1) != -1) {

                        mMiddleTitle.setText(CommonUtils.getTrimmedText(textView));
                        if (CommonUtils.getTrimmedText(textView).equals("全部") && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                            mMiddleTitle.setText(getIntent().getStringExtra("title"));
                        }
                    }
                    autoRefresh();


                }
            });
            if (CommonUtils.getTrimmedText(linearlayout).equals(list)) {
                textView.setTextColor(getResources().getColor(R.color.font_blue));
                icon.setVisibility(View.VISIBLE);
            }

            ll.addView(view, ll_params);
        }
        return popView;
    }

    /**
     * Builds a two-column popup with categories on the left and children on the right. Clicking
     * index 0 commits at once because it has no children. Any other index only highlights that row
     * and fills the right column, and the choice is committed in addChildView. tempFirstHotIndex
     * holds the pending choice while firstHotIndex keeps the committed one.
     */
    public View initPopAssortmentView(final List<ProFilterTypeBean> ss, final TextView linearlayout) {
        final View popView = LayoutInflater.from(this).inflate(R.layout.pop_list_assortment_layout, null);
        final LinearLayout ll = (LinearLayout) popView.findViewById(R.id.pop_left);
        final LinearLayout rightLl = (LinearLayout) popView.findViewById(R.id.pop_right);
        final ScrollView rightSV = (ScrollView) popView.findViewById(R.id.pop_right_scrollview);
        // Clears both columns before refilling them.
        ll.removeAllViews();
        rightLl.removeAllViews();
        linearlayout.setTextColor(getResources().getColor(R.color.font_blue));
        Drawable dr = getResources().getDrawable(R.drawable.imicard_up);
        BitmapDrawable bd = (BitmapDrawable) dr;
        bd.setBounds(0, 0, bd.getMinimumWidth(), bd.getMinimumHeight());
        linearlayout.setCompoundDrawables(null, null, bd, null);
        int catePosition = 0;
        for (ProFilterTypeBean list : ss) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_list_item, null);
            final TextView textView = (TextView) view.findViewById(R.id.pop_title);
            final RelativeLayout relative = (RelativeLayout) view.findViewById(R.id.pop_relactivelayout);
            relative.setBackgroundResource(R.drawable.bg_gray_2_white);
            if (catePosition == firstHotIndex) {
                textView.setTextColor(getResources().getColor(R.color.font_blue));
                relative.setSelected(true);
            }
            textView.setText(list.name);
            relative.setTag("" + catePosition);
            LayoutParams ll_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            relative.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    tempFirstHotIndex = Integer.parseInt(relative.getTag().toString());
                    if (tempFirstHotIndex == 0) {
                        firstHotIndex = tempFirstHotIndex;
                        linearlayout.setText(ss.get(firstHotIndex).name);
                        mPopupWindow.dismiss();
                        autoRefresh();
                    } else {
                        rightLl.removeAllViews();
                        setSelectView(ll, tempFirstHotIndex);
                        rightSV.setVisibility(View.VISIBLE);
                        addChildView(linearlayout, rightLl, tempFirstHotIndex);
                    }
                }
            });
            // When the popup reopens with a committed non-zero category, the right column is
            // filled with its children at once, so the chosen child is visible.
            if (catePosition == firstHotIndex && firstHotIndex != 0) {
                textView.setTextColor(getResources().getColor(R.color.font_blue));
                rightSV.setVisibility(View.VISIBLE);
                addChildView(linearlayout, rightLl, firstHotIndex);
            }
            catePosition++;
            ll.addView(view, ll_params);
        }
        return popView;
    }


    /**
     * A new PopupWindow is made for each opening and stored in mPopupWindow for the row handlers.
     * On dismiss the field is cleared, the down arrow is restored and the list scrolls to the top.
     */
    final void showPopWindow(View popView, final TextView relativelayout) {

        mPopupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(popView);
        popView.findViewById(R.id.pop_out_side).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow = null;
                // getTag is dereferenced, so every anchor passed here needs a tag. The label goes
                // back to gray only for the "reorder" anchor when it shows "默认排序".
                if (relativelayout.getTag().toString().equals("reorder") && relativelayout.getText().toString().equals("默认排序")) {
                    relativelayout.setTextColor(getResources().getColor(R.color.font_gray_dark));
                }
                Drawable dr = getResources().getDrawable(R.drawable.imicard_down);
                BitmapDrawable bd = (BitmapDrawable) dr;
                bd.setBounds(0, 0, bd.getMinimumWidth(), bd.getMinimumHeight());
                relativelayout.setCompoundDrawables(null, null, bd, null);
                ((PullToRefreshListView) getPullListView()).getmListView().setSelection(0);
            }
        });
        // A non-null background together with outside-touchable and focusable lets taps outside
        // the popup and the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(product_list_operate_div);

    }

    @Override
    protected void onResume() {
        // Checks the auth popup each time the screen comes back to the front.
        getAuthData();
        super.onResume();
    }

    private void initListView() {
        mProListAdapter = new ProListAdapter(ACE_ProductListV5.this);
        setAdapter(mProListAdapter);
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.log(this, "position" + position);
                // The item is read through the list view's own adapter, so position uses that
                // adapter's indexing.
                putExtra("intent_data", getListView().getAdapter().getItem(position));
                startActivity(ACT_ProDetail.class, ANIM_TYPE.RIGHT_IN);
            }
        });
    }

    /**
     * In hot-tag mode it returns 0 until both indexes are set. Index 0 uses the synthetic entry,
     * and any other index uses the child's id. In flat mode it uses the "id" extra before
     * categories load, then the first entry whose name equals the label, or 0 when none matches.
     */
    private int getSelectCategoryId() {
        int categoryId = 0;
        if (hotTag) {
            if (catetoryList != null && secondHotIndex != -1 && firstHotIndex != -1) {
                if (firstHotIndex != 0) {
                    categoryId = catetoryList.get(firstHotIndex).children.get(secondHotIndex).id;
                } else {
                    categoryId = catetoryList.get(firstHotIndex).id;
                }
            }
        } else {
            if (mProFilterTypeBean == null) {
                return getIntent().getIntExtra("id", 0);
            }
            for (ProFilterTypeBean bean : mProFilterTypeBean) {
                if (bean.name.equals(CommonUtils.getTrimmedText(product_list_insure_type_tv))) {
                    return bean.id;
                }
            }
        }

        return categoryId;
    }

    /**
     * Maps the label to its index in sortList and returns the value at the same index. For
     * example, the third label gives the third sort_array_value. The label must be one of
     * sortList.
     */
    private String getSelectSortValue() {
        int position = sortList.indexOf(CommonUtils.getTrimmedText(product_list_sort_tv));
        String[] res = getResources().getStringArray(R.array.sort_array_value);
        return Arrays.asList(res).get(position);
    }

    /**
     * Both this and getTagName give the hot tag name, or an empty string; keyWords is only sent
     * when it is non-empty.
     */
    private String getKeyWord() {
        return (hotTagBean != null ? hotTagBean.name : "");
    }

    private String getTagName() {
        return (hotTagBean != null ? hotTagBean.name + "" : "");
    }

    /**
     * Makes the category controls get set up only from the first refreshed response. If that
     * response has no categories, they are not set up later.
     */
    boolean isFirst = true;

    @Override
    public void requestNetData() {
        BeanHashMap reqJsonBean = new BeanHashMap();
        // mCurrentPage comes from the base list class and selects the page to load.
        reqJsonBean.setPageRows(mCurrentPage);
        reqJsonBean.put("companyId", mCompanyId);
        reqJsonBean.put("order", getSelectSortValue());
        reqJsonBean.put("categoryId", getSelectCategoryId());
        reqJsonBean.put("tagName", getTagName());
        reqJsonBean.put("searchType", 1);
        reqJsonBean.put("filterItem", mFilterItem);
        if (!TextUtils.isEmpty(getKeyWord())) {
            reqJsonBean.put("keyWords", getKeyWord());
        }
        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(reqJsonBean));
        params.setMethod("product/list");
        VolleyHelper.executeWithParams(params, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean netBean) {
                ListBaseBean<InsuranceListItemBean> listBean = GsonUtil.fromJson2(netBean.getData(), new TypeToken<ListBaseBean<InsuranceListItemBean>>() {
                });
                if (listBean != null) {
                    if (isRefreshStatus()) {
                        // Rebuilt only on refresh, not on later page loads, from objects in the
                        // response.
                        mFilterType = new ArrayList<FilterType>();
                        // The company list always goes first in mFilterType.
                        mFilterType.add(listBean.getCompanyList());
                        if (listBean.filterType != null && listBean.filterType.size() > 0) {
                            mFilterType.addAll(listBean.filterType);
                        }

                        if (mFilterType == null || mFilterType.size() <= 0) {
                            product_list_filter_linearlayout.setVisibility(View.GONE);
                        } else {
                            product_list_filter_linearlayout.setVisibility(View.VISIBLE);
                        }
                        if (isFirst) {
                            isFirst = false;
                            if (listBean.catetoryList != null && listBean.catetoryList.size() > 0) {
                                catetoryList = listBean.catetoryList;
                                if (hotTag) {
									ProFilterTypeBean list = new ProFilterTypeBean();
									list.name = "全部";
                                    // Inserted into the server list itself, so catetoryList
                                    // indexes are shifted by one compared with the response.
                                    catetoryList.add(0, list);

									initHotOperation();
                                } else {
                                    initTransferData(listBean.catetoryList);
                                }
                            }
                        }
                    }
                    //具体内容配置
                    for (InsuranceListItemBean items : listBean.getRows()) {
                        // Each row's two JSON string fields are parsed into lists that the adapter
                        // can show.
                        items.insuranceContentsList = GsonUtil.fromJson2(items.insuranceContents, new TypeToken<List<InsuranceListItemOfTypes>>() {
                        });
                        items.productPropertyList = GsonUtil.fromJson2(items.productProperties, new TypeToken<List<InsuranceListItemOfTypes>>() {
                        });
                    }
                    // The base class uses the rows and the total for paging and for the no-data
                    // view.
                    notifyDataSetChanged(listBean.getRows(), listBean.getTotal());
                }
            }
        });

    }

    public void setFilterItem(String filterItem,int CompanyId,String Name){
        // Returns without reloading when neither the filter string nor the company id changed.
        if(this.mFilterItem.equals(filterItem)&&CompanyId==this.mCompanyId){
            return;
        }
        this.mFilterItem=filterItem;
        this.mCompanyId=CompanyId;
        autoRefresh();
    }
    /**
     * 筛选
     */

    public void showFilterPop() {
        // Returns until a refresh has filled mFilterType. Otherwise it shows a full-screen popup
        // with one summary row per filter type, and btn_filter applies the choices.
        if (mFilterType == null) {
            return;
        }
        View contentView = mInflater.inflate(R.layout.pro_list_filter_pop, null);
        filterPop = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        LinearLayout layout_filter = (LinearLayout) contentView.findViewById(R.id.layout_filter);
        Button btn_filter = (Button) contentView.findViewById(R.id.btn_filter);
        View outSideView = contentView.findViewById(R.id.view_outside);
        outSideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPop.dismiss();
            }
        });
        btn_filter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startToFilter();
                filterPop.dismiss();
            }
        });


        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the divider is 1 px high.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        ViewGroup.LayoutParams line_params = new ViewGroup.LayoutParams(-1, 1);
        int index = 0;
        for (final FilterType filterType : mFilterType) {
            SummaryTextView summaryTextView = new SummaryTextView(mContext);
            summaryTextView.setItems(filterType.name, "", 0);
            // The tag holds the index into mFilterType, which the click handler uses to open the
            // right dialog.
            summaryTextView.setTag(index);
            layout_filter.addView(summaryTextView, params);
            View line = mInflater.inflate(R.layout.line_hor, null);
            layout_filter.addView(line, line_params);
            summaryTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int filserIndex=(Integer)v.getTag();
                    showFilterDialog((SummaryTextView)v,filserIndex);

                }
            });
            index++;
        }
        filterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterPop.dismiss();
            }
        });
        filterPop.setBackgroundDrawable(new ColorDrawable(0));
        filterPop.setOutsideTouchable(true);
        filterPop.setFocusable(true);
        filterPop.showAsDropDown(product_list_operate_div,0,0);
    }



    public void startToFilter() {
        // For example, picking position 2 in a type whose item 1 has filterTypeId 3 and id 7 gives
        // "3_7". A second pick with filterTypeId 5 and id 9 extends it to "3_7_5_9". The company
        // item is kept out of the string, and its id becomes the company id.
        String filter="";
        int filterNumber=0;
        String localName="";
        int localId=0;
        for (FilterType filterType : mFilterType) {
            // Position 0 means nothing is picked for this type.
            if(filterType.isSelectItemPosition>0){
                FilterItem filterItem=filterType.filterItems.get(filterType.isSelectItemPosition-1);
                // 数据在第一个 公司名称,公司Id
                if(filterItem.filterTypeId<0){
                    localId=filterItem.id;
                    localName=filterItem.name;
                    continue;
                }
                if(filterNumber!=0){
                    filter+="_";
                }
                filter+=""+filterItem.filterTypeId+"_"+filterItem.id;
                filterNumber++;
            }
        }
        setFilterItem(filter,localId,localName);
    }

    /**
     * Stores the tapped dialog position in the filter type and shows the item's name in the
     * summary row. The list reloads only when btn_filter runs startToFilter.
     */
    final void showFilterDialog(final SummaryTextView summaryTextView,final int index){
        final DialogList dialogList = new DialogList(mContext);
        final DialogProFilterAdapter adapter = new DialogProFilterAdapter(mContext);
        // The adapter gets the items and the current position, so the dialog opens with the
        // earlier choice.
        adapter.setItemsWithAll(mFilterType.get(index).filterItems, mFilterType.get(index).isSelectItemPosition);
        dialogList.setAdapter(adapter);
        dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFilterType.get(index).isSelectItemPosition = position;
                FilterItem filterItem = (FilterItem) adapter.getItem(position);
                summaryTextView.setSummaryText(filterItem.name);
                dialogList.dismiss();
            }
        });
        dialogList.show();
    }
}
