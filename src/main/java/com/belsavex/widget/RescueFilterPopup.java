/*
 * Full screen popup for picking one card type filter and one job type filter and reporting them to
 * a FilterSelectListener. The constructor inflates the layout and builds a row-wrapped set of
 * buttons per group from the RescueFilterBean. The card and job click listeners keep one button
 * selected per group through selectButton, and the shared listener resets, confirms or dismisses.
 * Selection uses the view selected state, which getSelectedFilter reads back on confirm.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.network.netBean.BaseFilterBean;
import com.belsavex.network.netBean.RescueFilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 救援列表界面PopupWindow筛选框
 */
public class RescueFilterPopup extends PopupWindow {

	/**
	 * These listeners are built by the field initializers, which run before the constructor calls
	 * setupView, so they exist when setupView attaches them to the views.
	 */
	private View.OnClickListener commonClickListener = new RescueFilterPopupClickListener(this);
	public View.OnClickListener cardTypeClickListener = new CardTypeClickListener(this);
	public View.OnClickListener jobTypeClickListener = new JobTypeClickListener(this);
	protected Context context;
	LayoutInflater inflater;
	FilterSelectListener callback;
	LinearLayout cardTypeLayout,jobTypeLayout;

	/**
	 * Null when the bean is null, the group has no data, or the row layout has no children;
	 * selectButton and getSelectedFilter both accept null.
	 */
	List<RadioButton> cardTypeButtons;
	List<RadioButton> jobTypeButtons;

	public RescueFilterPopup(Context context, RescueFilterBean data, FilterSelectListener callback) {
		super(context);
		this.context = context;
		this.callback = callback;
		setupView(data);
	}

	/**
	 * 根据配置数据，创建子选项按钮
	 * @param container             子选项父容器
	 * @param data                  数据
	 * @param startId               子选项按钮开始的数字id
	 * @param clickListener         子选项按钮点击监听
	 */
	private List<RadioButton> createFilterButtons(LinearLayout container, List<BaseFilterBean> data, int startId, View.OnClickListener clickListener){
		List<RadioButton> radioButtons = null;
		if(data != null && data.size() > 0){
			radioButtons = new ArrayList<RadioButton>(data.size());
			// This first inflated group only counts the slots per row, and each row below inflates
			// its own group.
			RadioGroup radioGroup = (RadioGroup) inflater.inflate(R.layout.btn_rescue_filter, null);
			int typeCount = radioGroup.getChildCount();
			if(typeCount > 0) {
				int rows = 0;
				// Rows are items divided by slots, rounded up: for example, 5 items with 3 slots
				// give 5 / 3 + 1 = 2 rows.
				if(data.size() % typeCount == 0){
					rows = data.size() / typeCount;
				} else {
					rows = (data.size() / typeCount) + 1;
				}

				for(int t = 0; t < rows; t++){
					radioGroup = (RadioGroup) inflater.inflate(R.layout.btn_rescue_filter, null);
					// Row groups get ids just below startId, such as 999 and 998 for a start of
					// 1000, so they stay apart from button ids, which begin at startId.
					radioGroup.setId(startId - t - 1);
					container.addView(radioGroup, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

					for(int i = 0; i < typeCount; i++){
						// Continuing the example, row 1 fills indices 3 and 4 with ids 1003 and
						// 1004, then breaks at index 5, leaving the last slot as inflated.
						int index = t * typeCount + i;
						if (index == data.size()) break;
						RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
						radioButton.setId(startId + index);
						radioButton.setText(data.get(index).getCName());
						// The bean is kept in the tag so getSelectedFilter can return it without a
						// lookup.
						radioButton.setTag(data.get(index));
						radioButton.setVisibility(View.VISIBLE);

						if(clickListener != null){
							radioButton.setOnClickListener(clickListener);
						}
						radioButtons.add(radioButton);
					}
				}

			}
		}
		return radioButtons;
	}

	private void setupView(RescueFilterBean data) {
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.pop_rescue_filter, null);
		this.setContentView(view);

		LinearLayout llayout_pop = (LinearLayout) view.findViewById(R.id.llayout_pop);
		LinearLayout llayout_pop_1 = (LinearLayout) view.findViewById(R.id.llayout_pop_1);

		cardTypeLayout = (LinearLayout) view.findViewById(R.id.llayout_card_type);
		jobTypeLayout = (LinearLayout) view.findViewById(R.id.llayout_job_type);

		TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
		TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
		llayout_pop.setOnClickListener(commonClickListener);
		llayout_pop_1.setOnClickListener(commonClickListener);
		tv_reset.setOnClickListener(commonClickListener);
		tv_submit.setOnClickListener(commonClickListener);

		//创建按钮...
		if(data != null) {
			// The 1000 and 2000 bases keep the two groups' button ids apart as long as the card
			// group has fewer than 1000 items.
			cardTypeButtons = createFilterButtons(cardTypeLayout, data.getCardType(),1000, cardTypeClickListener);
			jobTypeButtons = createFilterButtons(jobTypeLayout, data.getJobType(), 2000, jobTypeClickListener);
		}

		// 设置弹出窗体的宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 半透明背景，点击外部可关闭
		this.setBackgroundDrawable(new ColorDrawable(0x70000000));
		this.setOutsideTouchable(true);
		this.setFocusable(true);
	}

	/**
	 * 获取指定组的数据
	 * @param groupButtons          指定组的按钮集合，{@link #cardTypeButtons}
	 */
	public BaseFilterBean getSelectedFilter(List<RadioButton> groupButtons){
		if(groupButtons != null){
			for (RadioButton button : groupButtons){
				// The first selected button wins, and null is returned when no button is selected
				// or the list is null.
				if(button.isSelected()){
					return (BaseFilterBean) button.getTag();
				}
			}
		}
		return null;
	}

	/**
	 * 选中指定的按钮
	 * @param groupButton           所在组的按钮集合
	 * @param selectId              要选中的按钮的id，不存在反选所有的按钮。
	 */
	public void selectButton(List<RadioButton> groupButton, int selectId){
		if(groupButton != null){
			for (RadioButton button : groupButton){
				// Every button is visited, so an id that matches none, such as -1, deselects the
				// whole group.
				if(button.getId() == selectId){
					button.setSelected(true);
				} else {
					button.setSelected(false);
				}
			}
		}
	}
}
