/*
 * Hosts two order tabs in one container: unpaid orders (FMC_WaitPayOrder, tag "0") and paid orders
 * (FMT_YesPayOrder, tag "1"), switched with a radio group. mShowView adds each fragment under its
 * index tag the first time it is chosen and afterwards only hides or shows it. Choosing the tab
 * that is already shown calls onCurrentTabClick instead. The selection and payment methods look up
 * the unpaid fragment by tag "0" and do nothing, or return false, when it has not been added.
 * While that fragment is in select state, dispatchTouchEvent intercepts move events and only lets
 * mostly vertical scrolls through.
 */
package com.belsavex.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.fragments.FMC_WaitPayOrder;
import com.belsavex.fragments.FMT_YesPayOrder;
import com.belsavex.network.netBean.OrderBean.Order;

public class ACE_AllOrderV4 extends JumiBaseActivity implements ReportOrderCallback {
	@ViewInject(id = R.id.all_order_fl_body) FrameLayout all_order_fl_body;
	@ViewInject(id = R.id.personal_insurance_paid_wait_order) RadioButton personal_insurance_paid_wait_order;
	@ViewInject(id = R.id.personal_insurance_yes_pay_order) RadioButton personal_insurance_yes_pay_order;
	@ViewInject(id = R.id.rgb_pro_tab) RadioGroup rgb_pro_tab;

	/**
	 * Index of the shown tab, which is also its fragment tag; init sets it to 1 when the "yesPay"
	 * extra is true.
	 */
	private int curFragmentIndex = 0;
	private FragmentManager fragmentManager;

	/**
	 * Example: starting on tab 1 adds tag "1". Choosing tab 0 hides "1" and adds "0". Choosing tab
	 * 1 again hides "0" and shows the existing "1".
	 */
	final void mShowView(int curTagIndex) {
		if (fragmentManager == null)
			fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment fragmentByTag = getFragmentByTag(curTagIndex);
		Fragment curFragmentByTag = getFragmentByTag(curFragmentIndex);
		if (fragmentByTag != null) {
			if (curFragmentIndex != curTagIndex) {
				if (curFragmentByTag != null) {
					ft.hide(curFragmentByTag);
				}
				ft.show(fragmentByTag);
				ft.commitAllowingStateLoss();
			} else {
				// 再次点击的时候，刷新界面
				TabClickListener fragment = (TabClickListener) fragmentByTag;
				fragment.onCurrentTabClick();
			}

		} else {
			// The first call with no fragment yet also lands here, because curTagIndex then equals
			// curFragmentIndex and nothing is found to hide.
			if (curFragmentByTag != null) {
				ft.hide(curFragmentByTag);
			}
			// commitAllowingStateLoss lets the switch happen even after state is saved, at the
			// cost of the change being lost if the activity is restored.
			ft.add(R.id.all_order_fl_body, FragmentFactory.getInstanceByIndex(curTagIndex), "" + curTagIndex);
			ft.commitAllowingStateLoss();
		}
		// Updated on every path, including a repeat click, so the next call hides the right
		// fragment.
		curFragmentIndex = curTagIndex;
	}

	private void refreshVisibleView() {
		if (fragmentManager.findFragmentByTag("0") != null) {
			FMC_WaitPayOrder mFMC_WaitPayOrder = (FMC_WaitPayOrder) fragmentManager.findFragmentByTag("0");
			mFMC_WaitPayOrder.refreshVisibleView();
		}

	}

	/**
	 * State 0 enables the right-hand select button in white; any other value disables it and turns
	 * it gray.
	 */
	public void setselectbtnState(int state) {
		if (state == 0) {
			textView.setTextColor(getResources().getColor(R.color.font_white));
			textView.setEnabled(true);
		} else {
			textView.setTextColor(getResources().getColor(R.color.font_gray));
			textView.setEnabled(false);
		}
	}

	public void removeOrder(Order order) {
		if (fragmentManager.findFragmentByTag("0") != null) {
			FMC_WaitPayOrder mFMC_WaitPayOrder = (FMC_WaitPayOrder) fragmentManager.findFragmentByTag("0");
			mFMC_WaitPayOrder.removeOrder(order);
		}
	}

	/**
	 * Forwards the select state to the unpaid fragment and returns its result, or false when that
	 * fragment is absent.
	 */
	public boolean setSelectState(boolean is) {
		if (fragmentManager.findFragmentByTag("0") != null) {
			FMC_WaitPayOrder mFMC_WaitPayOrder = (FMC_WaitPayOrder) fragmentManager.findFragmentByTag("0");
			return mFMC_WaitPayOrder.setSelectState(is);
		}
		return false;
	}

	public boolean isSelectState() {
		if (fragmentManager.findFragmentByTag("0") != null) {
			FMC_WaitPayOrder mFMC_WaitPayOrder = (FMC_WaitPayOrder) fragmentManager.findFragmentByTag("0");
			return mFMC_WaitPayOrder.isSelectState();
		}
		return false;
	}

	public void setPayState(boolean b) {
		if (fragmentManager.findFragmentByTag("0") != null) {
			FMC_WaitPayOrder mFMC_WaitPayOrder = (FMC_WaitPayOrder) fragmentManager.findFragmentByTag("0");
			mFMC_WaitPayOrder.setPayState(b);
		}
	}

	GestureDetector gestureDetector;

	private void setDispatchListener() {
		gestureDetector = new GestureDetector(this, new OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Example: distanceX 12 and distanceY 3 is mostly horizontal and is swallowed.
				// distanceX 2 and distanceY 10 is passed on, so lists can still scroll vertically.
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					return true;
				} else {
					// Calling ACE_AllOrderV4.super skips this class's override, so the forwarded
					// event is not intercepted again.
					return ACE_AllOrderV4.super.dispatchTouchEvent(e2);
				}
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 这里要做特快处理 只有当 手指着多选状态下才进行拦截 ，其它情况不做处理
		if (isSelectState() && ev.getAction() == MotionEvent.ACTION_MOVE) {
			// 阻止界面滚动
			gestureDetector.onTouchEvent(ev);
			// Returning true consumes the move, so child views see it only if onScroll forwards
			// it.
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ace_all_order;
	}

	TextView textView;

	@Override
	public void init() {
		super.init();
		addMiddleTextView(R.string.personal_insurance_need_pay_order_title, null);
		// The search icon opens ACE_OrderSerach with a right-in animation.
		addRightImageView(R.mipmap.detail_search_icon, new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(ACE_OrderSerach.class, ANIM_TYPE.RIGHT_IN);
			}
		});
		// Clicking the right-hand text button puts the unpaid fragment into both select state and
		// pay state.
		textView = addRightTextView(R.string.select, new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectState(true);
				setPayState(true);
			}
		});
		boolean isYesPayOrder = getIntent().getBooleanExtra("yesPay", false);
		// The tab is checked before the change listener is attached, so no fragment is shown here;
		// the explicit mShowView call below shows the first one.
		if (!isYesPayOrder) {
			personal_insurance_paid_wait_order.setChecked(true);
			textView.setVisibility(View.VISIBLE);
		} else {
			personal_insurance_yes_pay_order.setChecked(true);
			textView.setVisibility(View.GONE);
			// Set before mShowView(curFragmentIndex), so the paid tab's fragment is the one added
			// first.
			curFragmentIndex = 1;
		}
		rgb_pro_tab.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int index = 0;
				if (checkedId == R.id.personal_insurance_paid_wait_order) {
					index = 0;
					textView.setVisibility(View.VISIBLE);
				} else if (checkedId == R.id.personal_insurance_yes_pay_order) {
					// Leaving the unpaid tab turns select state off, which also stops
					// dispatchTouchEvent from intercepting moves.
					setSelectState(false);
					index = 1;
					textView.setVisibility(View.GONE);
				}
				mShowView(index);
			}
		});
		// gestureDetector is created only after this call; dispatchTouchEvent needs it only when
		// the unpaid fragment reports select state.
		mShowView(curFragmentIndex);
		setDispatchListener();
	}

	private void setMiddTitle() {
		LinearLayout ll_biaoti = getMiddleLayout();
		ll_biaoti.removeAllViews();
		View view = null;
		view = mInflater.inflate(R.layout.title_all_order, null);
		LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll_biaoti.addView(view, param);
		RadioGroup titlLayout = (RadioGroup) view.findViewById(R.id.rgb_pro_tab);
		personal_insurance_paid_wait_order = (RadioButton) view.findViewById(R.id.personal_insurance_paid_wait_order);
		personal_insurance_yes_pay_order = (RadioButton) view.findViewById(R.id.personal_insurance_yes_pay_order);
		personal_insurance_paid_wait_order.setChecked(true);
		titlLayout.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int index = 0;
				if (checkedId == R.id.personal_insurance_paid_wait_order) {
					index = 0;
				} else if (checkedId == R.id.personal_insurance_yes_pay_order) {
					setSelectState(false);
					index = 1;
				}
				mShowView(index);
			}
		});
	}

	/**
	 * Tags are the tab index as a string, matching the tags given in mShowView.
	 */
	public Fragment getFragmentByTag(int tag) {
		if (fragmentManager == null)
			fragmentManager = getSupportFragmentManager();
		return fragmentManager.findFragmentByTag(tag + "");
	}

	public static class FragmentFactory {

		/**
		 * Index 0 gives the unpaid-order fragment and 1 the paid-order fragment; any other index
		 * returns null.
		 */
		public static Fragment getInstanceByIndex(int tab) {
			Fragment ac = null;
			switch (tab) {
			case 0: // 待付款
				ac = new FMC_WaitPayOrder();
				break;
			case 1: // 已付款
				ac = new FMT_YesPayOrder();
				break;
			}
			return ac;
		}

	}
}
