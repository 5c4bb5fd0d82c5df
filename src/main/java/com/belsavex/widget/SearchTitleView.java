/*
 * Header bar for a product list with three tabs: sort order, insurance category and a general
 * filter. Each tab opens a drop-down PopupWindow below an anchor view. The host supplies data
 * through setCategoryData and setFilterTypeData, then reads the choices back through the getter
 * methods. A category list with children opens a two-column view, parents left and children right;
 * otherwise the category tab shows a flat list of names. Selection lives in selectedTypeIndex,
 * selectedChildIndex and the tab labels' text, and the click listener classes are all handed this
 * view. applyFilterSelection turns filter picks into a company plus an underscore-joined id string
 * and asks the Refreshable to reload when either changes.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradera.mobile.core.widget.SummaryTextView;
import com.belsavex.R;
import com.belsavex.adapter.DialogProFilterAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.changjing.ProFilterTypeBean;
import com.belsavex.bean.pro.FilterItem;
import com.belsavex.bean.pro.FilterType;
import com.belsavex.callbacks.Refreshable;
import com.belsavex.dialog.DialogList;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SearchTitleView extends RelativeLayout implements View.OnClickListener{

	private LayoutInflater inflater;
	private View filterView;
	/**
	 * Rebuilt on every sort or category tap by showSortPopup; the field keeps only the most recent
	 * window.
	 */
	PopupWindow sortPopup;
	PopupWindow filterPopup;

	private LinearLayout sortLayout;
	private LinearLayout insureTypeLayout;
	private LinearLayout filterLayout;

	private TextView sortTextView;
	TextView insureTypeTextView;
	private LinearLayout rootLayout;
	private List<String> sortKeys;

	/**
	 * Filter groups for the filter tab; null until setFilterTypeData, and showFilterPopup does
	 * nothing while it is null or empty.
	 */
	List<FilterType> filterTypes;
	/**
	 * Category list shared by both category popups and getSelectCategoryId; it is set only through
	 * setCategoryData.
	 */
	List<ProFilterTypeBean> proFilterTypes;
	
	int selectedInsureIndex;//标准二级目录列表选中的项
	int selectedTypeIndex;//左侧目录选中的项
	/**
	 * Position inside the children of the entry at selectedTypeIndex; 0 by default, -1 after
	 * resetFilter. A child counts as selected only together with its parent index.
	 */
	int selectedChildIndex;
	
	/**
	 * Popups drop down below this view; initViews points it at this header, and setCategoryData
	 * may replace it.
	 */
	private View anchorView;
	Context context;
	
	/**
	 * Notified by setCompanyFilter when the filter changes; it is called without a null check, so
	 * setCategoryData must supply it before a filter is applied.
	 */
	Refreshable proFilterListener;
	
	/**
	 * Underscore-joined ids of the selected non-company filter items, "" when none;
	 * setCompanyFilter compares against it to detect a change.
	 */
	private String filterItem = "";
	private int companyId = 0;
	private String companyName;
	
	private int initialIndex = 0;
	/**
	 * Stores the category data and the refresh target. initialSubIndex is read one position ahead:
	 * with 0 the tab shows the name of entry 1, and only when the list has at least two entries. A
	 * value of -1 leaves the label unchanged.
	 */
	public void setCategoryData(int initialIndex, int initialSubIndex, List<ProFilterTypeBean> proFilterTypeList,View anchor,Refreshable refreshable){
		this.initialIndex = initialIndex;
		this.initialSubIndex = initialSubIndex;
		this.proFilterTypes = proFilterTypeList;
		this.anchorView = anchor;
		this.proFilterListener = refreshable;
		if(initialSubIndex != -1 && proFilterTypes != null && proFilterTypes.size() > initialSubIndex + 1){
			insureTypeTextView.setText(proFilterTypes.get(initialSubIndex + 1).name);
		}
	}
	
	public void setCompanyFilter(String filter,int companyId, String companyName){
		// Only a change of filter string or company id counts; a new company name alone triggers
		// neither an event nor a refresh.
		if(!this.filterItem.equals(filter) || companyId != this.companyId){
			this.filterItem = filter;
			this.companyId = companyId;
			this.companyName = companyName;
			HashMap<String,String> map = new HashMap<String,String>();
			// The event payload is the filter and company name joined by a dash, e.g. filter "5_9"
			// and company "A" give "5_9-A".
			map.put("key", filter + "-" + companyName);
			// Analytics calls happen only when the context is a JumiBaseActivity; the refresh
			// below runs either way.
			if(context instanceof JumiBaseActivity){
				((JumiBaseActivity)context).mobClickEventMap("GXFLSS", map);
				((JumiBaseActivity)context).draderaClickEventMap("GXFLSS", map);
			}
			proFilterListener.refreshProFilter();
		}
	}

	/**
	 * True when at least one category has a non-empty child list; null or empty input gives false.
	 * The result picks the two-column category popup over the flat list and also changes how
	 * getSelectCategoryId reads the selection.
	 */
	public boolean hasChildren(List<ProFilterTypeBean> filterTypes){
		if(filterTypes != null && filterTypes.size() > 0){
			for(ProFilterTypeBean filterTypeBean :filterTypes){
				if(filterTypeBean.children != null && filterTypeBean.children.size() > 0){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 *
	 * 初始化视图
	 */
	private void initViews(Context context) {
		// The context is stored first because every later inflate, the dialog and the popups
		// depend on it.
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		rootLayout = (LinearLayout) inflater.inflate(R.layout.search_title_view, null);
		// The inflated root fills this RelativeLayout, and findViewInRoot searches only inside it.
		addView(rootLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		sortTextView = (TextView) findViewInRoot(R.id.product_list_sort_tv);
		sortLayout = (LinearLayout) findViewInRoot(R.id.product_list_sort_linearlayout);
		insureTypeTextView = (TextView) findViewInRoot(R.id.product_list_insure_type_tv);
		insureTypeLayout = (LinearLayout) findViewInRoot(R.id.product_list_insure_type_linearlayout);
		filterLayout = (LinearLayout) findViewInRoot(R.id.product_list_filter_linearlayout);
		filterView = findViewInRoot(R.id.product_list_filter_view);

		sortLayout.setOnClickListener(this);
		insureTypeLayout.setOnClickListener(this);
		filterLayout.setOnClickListener(this);

		// Display texts of the sort menu. getSelectSortValue maps a text to the value at the same
		// position in sort_array_value, so both arrays must keep the same length and order.
		sortKeys = Arrays.asList(getResources().getStringArray(R.array.sort_array_key));
		anchorView = SearchTitleView.this;
	}

	public SearchTitleView(Context context) {
		super(context);
		initViews(context);
	}

	public SearchTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SearchTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Shows the content view in a full-width drop-down under anchorView. The dismiss listener
	 * receives the tab label together with this view.
	 */
	private void showSortPopup(View view, TextView textView){
		 sortPopup = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         sortPopup.setContentView(view);
         // The content must contain a pop_out_side view; tapping it goes to the cancel listener.
         view.findViewById(R.id.pop_out_side).setOnClickListener(new SearchTitleCancelClickListener(SearchTitleView.this));
         sortPopup.setOnDismissListener(new PopupDismissListener(SearchTitleView.this, textView));
         // A transparent background drawable, together with outside-touchable and focusable, lets
         // touches outside the window and the back key dismiss it.
         sortPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
         sortPopup.setOutsideTouchable(true);
         sortPopup.setFocusable(true);
         sortPopup.showAsDropDown(anchorView);
	}

	private View findViewInRoot(int id){
		return rootLayout.findViewById(id);
	}
	
	/**
	 * Repaints every row of a list built from pop_list_item. All rows get the same background, and
	 * only the row at selectedIndex turns blue and selected; an index of -1 or past the last row
	 * leaves all rows grey.
	 */
	void updateListSelection(LinearLayout targetLayout, int selectedIndex){
		for(int i = 0; i < targetLayout.getChildCount(); i ++){
			View childView = targetLayout.getChildAt(i);
			TextView textView = (TextView) childView.findViewById(R.id.pop_title);
			RelativeLayout relativeLayout = (RelativeLayout) childView.findViewById(R.id.pop_relactivelayout);
			relativeLayout.setBackgroundResource(R.drawable.bg_gray_2_white);
			if(selectedIndex == i){//选中的高亮
				textView.setTextColor(getResources().getColor(R.color.font_blue));
				relativeLayout.setSelected(true);
				
			}else{
				textView.setTextColor(getResources().getColor(R.color.font_gray_dark));
				relativeLayout.setSelected(false);
			}
		}
	}
	
	/**
	 * Fills targetLayout with the children of the field proFilterTypes at parentTypeIndex, which
	 * must be a valid index with a non-null child list. Each row is tagged with its position as a
	 * string ("0", "1", ...) before it goes to the click listener.
	 */
	void buildChildList(TextView sortTextView,LinearLayout targetLayout,int parentTypeIndex){
		int i = 0;
		for(ProFilterTypeBean proFilterTypeBean : proFilterTypes.get(parentTypeIndex).children){
			View sortListItemView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, null);
    		TextView textView = (TextView) sortListItemView.findViewById(R.id.pop_title);
    		ImageView imageView = (ImageView) sortListItemView.findViewById(R.id.pop_icon);
    		RelativeLayout relativeLayout = (RelativeLayout) sortListItemView.findViewById(R.id.pop_relactivelayout);
    		relativeLayout.setTag(""+i);
    		// The highlight needs both indexes to match, so when the left column points at another
    		// parent, none of its children appear selected.
    		if(i == selectedChildIndex && parentTypeIndex == selectedTypeIndex){//选中的高亮
				textView.setTextColor(getResources().getColor(R.color.font_blue));
				imageView.setVisibility(View.VISIBLE);
				relativeLayout.setBackgroundResource(R.drawable.bg_gray_2_white);
				relativeLayout.setSelected(true);
			}
    		textView.setText(proFilterTypeBean.name);
    		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    		relativeLayout.setOnClickListener(new FilterTypeConfirmClickListener(SearchTitleView.this, relativeLayout, sortTextView, textView));
    		targetLayout.addView(sortListItemView, layoutParams);
    		i++;
		}
	}
	/**
	 * 筛选选择弹出框
	 */
	public View buildAssortmentView(final List<ProFilterTypeBean> proFilterTypes, final TextView sortTextView){
		// Builds the two-column category popup. The parameter shadows the field, but
		// buildChildList reads the field, so callers pass the field itself, as onClick does.
		View sortView = LayoutInflater.from(context).inflate(R.layout.pop_list_assortment_layout, null);
		final LinearLayout leftLayout = (LinearLayout) sortView.findViewById(R.id.pop_left);
		final LinearLayout rightLayout = (LinearLayout) sortView.findViewById(R.id.pop_right);
		final ScrollView rightScrollView = (ScrollView) sortView.findViewById(R.id.pop_right_scrollview);
		int i = 0;
		leftLayout.removeAllViews();
		rightLayout.removeAllViews();
		// Opening a popup turns the tab label blue and swaps its right-hand icon for the up arrow.
		sortTextView.setTextColor(getResources().getColor(R.color.font_blue));
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.imicard_up);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its size
		// first; the cast requires the resource to be a bitmap.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		sortTextView.setCompoundDrawables(null, null, drawable, null);
		for(ProFilterTypeBean proFilterTypeBean:proFilterTypes){
			View sortListItemView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, null);
    		TextView textView = (TextView) sortListItemView.findViewById(R.id.pop_title);
    		RelativeLayout relativeLayout = (RelativeLayout) sortListItemView.findViewById(R.id.pop_relactivelayout);
    		relativeLayout.setBackgroundResource(R.drawable.bg_gray_2_white);
    		if(i == selectedTypeIndex){//选中的高亮
				textView.setTextColor(getResources().getColor(R.color.font_blue));
				relativeLayout.setSelected(true);
			}
    		textView.setText(proFilterTypeBean.name);
    		// Left rows are tagged with their position string and handed to
    		// FilterTypeClickListener along with both columns and the right scroll view.
    		relativeLayout.setTag(""+i);
    		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    		relativeLayout.setOnClickListener(new FilterTypeClickListener(this, relativeLayout,sortTextView,proFilterTypes,rightLayout, leftLayout,rightScrollView));
			// With the default selectedTypeIndex 0, the first row is highlighted but no children
			// load. After resetFilter (-1), no row is highlighted. With 3, the right column
			// becomes visible and lists the children of entry 3.
			if(i == selectedTypeIndex && selectedTypeIndex != 0){//0是全部类目，无下级分类
				textView.setTextColor(getResources().getColor(R.color.font_blue));
				rightScrollView.setVisibility(View.VISIBLE);
				buildChildList(sortTextView,rightLayout, selectedTypeIndex);
			}
			i++;
    		leftLayout.addView(sortListItemView, layoutParams);
		}
		return sortView;
	}
	
	private int initialSubIndex;
	/**
	 * 自定义弹出对象
	 */
	private View buildSortPopupView(List<String> detailTypes,TextView sortTextView,boolean hasChildren) {
		// Builds a flat one-column popup from plain strings, used for the sort menu and for
		// categories without children. hasChildren goes to the row listener as given: false from
		// the sort tab, true from the category tab.
		View sortView = LayoutInflater.from(context).inflate(R.layout.pop_list_layout, null);
		LinearLayout linearLayout = (LinearLayout) sortView.findViewById(R.id.pop_ll);
		sortTextView.setTextColor(getResources().getColor(R.color.font_blue));
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.imicard_up);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		sortTextView.setCompoundDrawables(null, null, drawable, null);
		for(String detailType:detailTypes){
			View sortListItemView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, null);
    		TextView textView = (TextView) sortListItemView.findViewById(R.id.pop_title);
    		ImageView imageView = (ImageView) sortListItemView.findViewById(R.id.pop_icon);
    		RelativeLayout relativeLayout = (RelativeLayout) sortListItemView.findViewById(R.id.pop_relactivelayout);
    		textView.setText(detailType);
    		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    		relativeLayout.setOnClickListener(new SearchTitleSearchClickListener(this, sortTextView, textView,hasChildren));
    		// The row whose text equals the tab's current trimmed label gets blue text and the
    		// check icon, so the current choice shows without any stored index.
    		if(CommonUtils.getTrimmedText(sortTextView).equals(detailType)){
    			textView.setTextColor(getResources().getColor(R.color.font_blue));
    			imageView.setVisibility(View.VISIBLE);
    		}
			linearLayout.addView(sortListItemView, layoutParams);
		}
		return sortView;
	}
	
	// 筛选对话框
	void showFilterDialog(final SummaryTextView textView,final int filterTypePosition) {
		// Opens a list dialog for one filter group. The adapter gets the group's items and its
		// current selection, and the listener gets the group position, adapter, summary view and
		// dialog.
		final DialogList dialogList = new DialogList(context);
		DialogProFilterAdapter dialogProFilterAdapter = new DialogProFilterAdapter(context);
		dialogProFilterAdapter.setItemsWithAll(filterTypes.get(filterTypePosition).filterItems,filterTypes.get(filterTypePosition).isSelectItemPosition);
		dialogList.setAdapter(dialogProFilterAdapter);
		dialogList.setOnItemClickListener(new DialogItemClickListener(this,filterTypePosition,dialogProFilterAdapter, textView, dialogList));
		dialogList.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.product_list_sort_linearlayout:
			// Sort tab: nothing opens when the key array is empty.
			if(sortKeys != null && sortKeys.size() > 0){
				showSortPopup(buildSortPopupView(sortKeys, sortTextView,false), sortTextView);
			}
			break;
		case R.id.product_list_insure_type_linearlayout:
			if(proFilterTypes != null && proFilterTypes.size() > 0){
				// Any category with children selects the two-column view. Otherwise the names are
				// listed flat, and getSelectCategoryId later matches a choice back by name.
				if(hasChildren(proFilterTypes)){//标准险
					showSortPopup(buildAssortmentView(proFilterTypes, insureTypeTextView),insureTypeTextView );
				}else{//常见险
					List<String> classifyName = new ArrayList<String>();
					for(ProFilterTypeBean proFilterTypeBean : proFilterTypes){
						classifyName.add(proFilterTypeBean.name);
					}
					showSortPopup(buildSortPopupView(classifyName,insureTypeTextView,true), insureTypeTextView);
				}
			}
			break;
		case R.id.product_list_filter_linearlayout:
			showFilterPopup();
			break;
		}
	}

	// 总的筛选对话框
	public void showFilterPopup() {
    	// Nothing to show until setFilterTypeData has supplied at least one group.
    	if(filterTypes == null || filterTypes.size() == 0){
    		return;
    	}
		final View view = inflater.inflate(R.layout.pro_list_filter_pop, null);

		// Full-screen window. The view_outside area closes it and btn_filter confirms, both
		// through listener classes given this view.
		filterPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout layoutFilter = (LinearLayout) view.findViewById(R.id.layout_filter);
		Button btnFilter = (Button) view.findViewById(R.id.btn_filter);
		view.findViewById(R.id.view_outside).setOnClickListener(new PopupCloseClickListener(this));
		btnFilter.setOnClickListener(new PopupConfirmClickListener(this));
		android.view.ViewGroup.LayoutParams llParams = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		android.view.ViewGroup.LayoutParams lineParams = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		int i = 0;
		for (FilterType filterType:filterTypes) {
			SummaryTextView btnFilterTag = new SummaryTextView(context);
			btnFilterTag.setItems(filterType.name, "", 0);
			// isSelectItemPosition is offset by one from filterItems: position 2 shows
			// filterItems.get(1).
			if(filterType.isSelectItemPosition > 0){//下标0是全部
				btnFilterTag.setSummaryText(filterType.filterItems.get(filterType.isSelectItemPosition - 1).name);
			}
			// The tag is the group position as a boxed Integer, unlike the string tags of the
			// category rows.
			btnFilterTag.setTag(i++);
			layoutFilter.addView(btnFilterTag, llParams);
			// A 1-pixel line_hor separator follows each group row.
			layoutFilter.addView(inflater.inflate(R.layout.line_hor, null),lineParams);
			
			btnFilterTag.setOnClickListener(new SummaryTagClickListener(this));
		}

		filterPopup.setOnDismissListener(new PopupDismissCloseListener(this));
		filterPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
		filterPopup.setOutsideTouchable(true);
		filterPopup.setFocusable(true);
		filterPopup.showAsDropDown(anchorView, 0, 0);
	}
	
	/**
	 * Collects the chosen item of each group, skipping groups left at position 0, and hands the
	 * result to setCompanyFilter.
	 */
	public void applyFilterSelection(){
		int j = 0;
		String company = "";
		int companyId = 0;
		String filterItems = "";
		for (int i = 0; i < filterTypes.size(); i++) {
			if(filterTypes.get(i).isSelectItemPosition > 0){//不是全部(0)
				FilterItem filterItem = filterTypes.get(i).filterItems.get(filterTypes.get(i).isSelectItemPosition - 1);
				// A negative filterTypeId marks a company item; if several groups pick one, the
				// last group wins. Other ids are joined with "_", so picks of id 5, company 12 and
				// id 9 give "5_9" with companyId 12.
				if(filterItem.filterTypeId < 0){
					company = filterItem.name;
					companyId = filterItem.id;
				}else{
					// The separator goes before every id except the first, so the string never
					// starts or ends with an underscore.
					if(j != 0)
						filterItems += "_";
					filterItems += filterItem.id;
					j++;
				}
			}
		}
		// With nothing selected this passes "" and 0, which match the stored state after a reset,
		// so no refresh fires.
		setCompanyFilter(filterItems, companyId, company);
	}
	
	/**
	 * 重置筛选条件
	 */
	public void resetFilter(){
		// Resets tabs and selection to defaults without calling proFilterListener; companyName
		// keeps its old value.
		selectedTypeIndex = -1;//左侧目录选中的项
		selectedInsureIndex = -1;//标准二级目录列表选中的项
		selectedChildIndex = -1;//初始全部为-1
		// The sort label returns to the first sort key, which getSelectSortValue then maps to the
		// first value.
		sortTextView.setText(getResources().getStringArray(R.array.sort_array_key)[0]);
		insureTypeTextView.setText("全部");
		sortTextView.setTextColor(getResources().getColor(R.color.font_gray_dark));
		insureTypeTextView.setTextColor(getResources().getColor(R.color.font_gray_dark));
		companyId = 0;
		filterItem = "";//清空filter
	}
	
	/**
	 * Clears company and filter so that the next setCompanyFilter call with real values counts as
	 * a change; no refresh is triggered here.
	 */
	public void clearCompanyFilter(){
		this.companyId = 0;
		filterItem = "";//清空filter
	}
	
	//根据选中的险种返回险种id  selectedChildIndex selectedTypeIndex
	public int getSelectCategoryId(){
		// Two-column mode: entry 0 yields its own id, and any other entry yields the id of the
		// selected child, e.g. type 2 and child 1 give children.get(1).id of entry 2. If either
		// index is -1, 0 is returned.
		if(hasChildren(proFilterTypes))
		{
			if(proFilterTypes != null && selectedChildIndex != -1 && selectedTypeIndex != -1){//标准险
				if(selectedTypeIndex != 0)//标准险的第一项是全部，全部直接取分类的
					return proFilterTypes.get(selectedTypeIndex).children.get(selectedChildIndex).id;
				else
					return proFilterTypes.get(selectedTypeIndex).id;
			}
		}
		else{
			// Flat mode matches the tab's trimmed label against category names. The first equal
			// name wins, and no match or no data gives 0.
			if(proFilterTypes != null)//常见险
			{
				for(ProFilterTypeBean bean:proFilterTypes){
					if(bean.name.equals(CommonUtils.getTrimmedText(insureTypeTextView)))
						return bean.id;
				}
			}
		}
		return 0;
	}
	
	public String getSelectSortValue(){
		// Finds the label's position in sort_array_key and returns the string at that position in
		// sort_array_value, e.g. a label equal to the third key returns the third value.
		List<String> values = Arrays.asList(getResources().getStringArray(R.array.sort_array_value));
		return values.get(sortKeys.indexOf(CommonUtils.getTrimmedText(sortTextView)));
	}
	
	public String getTitle(){
		return CommonUtils.getTrimmedText(insureTypeTextView);
	}

	public int getmCompanyId() {
		return companyId;
	}

	public String getmCompanyName() {
		return companyName;
	}

	public String getmFilterItem() {
		return filterItem;
	}

	/**
	 * Stores the filter groups and makes the filter tab and its divider visible.
	 */
	public void setFilterTypeData(final List<FilterType> newFilterTypes) {
		this.filterTypes = newFilterTypes;
		filterView.setVisibility(View.VISIBLE);
		filterLayout.setVisibility(View.VISIBLE);
	}

	public void setMiddleTitle(String categoryName) {
		// In flat category mode getSelectCategoryId reads this label, so the text set here decides
		// the returned id.
		insureTypeTextView.setText(categoryName);
	}
}
