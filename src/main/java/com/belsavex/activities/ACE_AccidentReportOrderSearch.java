/*
 * Search screen for reported cases: the action bar holds an input box, a clear button and a cancel
 * text, and below them a tabbed pager stays hidden until the first valid search. Each page
 * fragment is created with the current trimmed input as its key and is recorded in fragmentList.
 * Confirming the keyboard's go or search action with non-empty input pushes the key to every
 * recorded fragment and shows the tabs and the pager.
 */
package com.belsavex.activities;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.fragments.FMT_AccidentReportOrder;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 内容摘要： 搜索框Activity
 * </p>
 */
public class ACE_AccidentReportOrderSearch extends JumiBaseActivity {

	String[] tabs;

	// 排所有tab
	@ViewInject(R.id.accident_report_order_tabs)
	PagerSlidingTabStrip accident_report_order_tabs;

	@ViewInject(R.id.accident_report_order_pager)
	ViewPager accident_report_order_pager;

	/** 取消 */
	private TextView accident_order_search_cancel;
	/** 输入框 */
	EditText accident_order_search_editText;
	/** 清空按钮 */
	private ImageButton accident_order_search_delete;

	static class FragmentAdapter extends FragmentStatePagerAdapter {

		final ACE_AccidentReportOrderSearch activity;

		public FragmentAdapter(ACE_AccidentReportOrderSearch activity,
				FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return this.activity.tabs.length;
		}

		@Override
		public Fragment getItem(int position) {
			FMT_AccidentReportOrder f = new FMT_AccidentReportOrder();
			// The input is read when the page is built, so a page created after a search starts
			// with that key; empty input becomes an empty string, and tab position 0 maps to
			// filter 1.
			String key = CommonUtils
					.getTrimmedText((TextView) this.activity.accident_order_search_editText);
			f.setFilter(position + 1, key = TextUtils.isEmpty(key) ? ""
					: key);
			// Recorded so that the editor action can later push a new key to every fragment made
			// so far.
			this.activity.fragmentList.add(f);
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return this.activity.tabs[position];
		}
	}

	List<FMT_AccidentReportOrder> fragmentList;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_accident_report_orders;
	}

	@Override
	public void init() {

		tabs = getResources().getStringArray(
				R.array.accident_report_order_tabs);

		FragmentAdapter fa = new FragmentAdapter(this,
				getSupportFragmentManager());
		if (Build.VERSION.SDK_INT >= 9) {
			accident_report_order_pager
					.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
		}
		// Created before the adapter is attached, because getItem appends to it.
		fragmentList = new ArrayList<FMT_AccidentReportOrder>();
		accident_report_order_pager.setOffscreenPageLimit(tabs.length);
		accident_report_order_pager.setAdapter(fa);
		accident_report_order_tabs.setViewPager(accident_report_order_pager);

		accident_order_search_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish(YunActivity.ANIM_TYPE.RIGHT_OUT);

			}
		});

		accident_order_search_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only clears the text; the fragments keep their last key.
				accident_order_search_editText.setText("");

			}
		});

		// 绑定确定按钮的监听器
		accident_order_search_editText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						boolean isKeyboardDismiss = false;
						// 处理键盘的前往(2)和搜索(3)动作
						if (actionId == EditorInfo.IME_ACTION_GO
								|| actionId == EditorInfo.IME_ACTION_SEARCH) {
							isKeyboardDismiss = true;
							String key = CommonUtils
									.getTrimmedText((TextView) accident_order_search_editText);

							// 如果空白则显示警告
							if (TextUtils.isEmpty(key)) {
								showToastShort("请输入有效关键字");
							} else {
								for (FMT_AccidentReportOrder elem : fragmentList) {
									elem.refreshSearchKey(key);
								}
								accident_report_order_tabs
										.setVisibility(View.VISIBLE);
								accident_report_order_pager
										.setVisibility(View.VISIBLE);

							}
						}
						// Returning true consumes go and search actions; other actions are left to
						// the default handling.
						return isKeyboardDismiss;
					}

				});

		/*
		 * 第一次进入时 tabs和pager都为隐藏状态
		 */
		accident_report_order_tabs.setVisibility(View.GONE);
		accident_report_order_pager.setVisibility(View.GONE);

		// Uses the list screen's tag constant rather than one of its own.
		setTag(ACE_AccidentReportOrder.ACCIDENT_REPORT_TAG);
	}

	@Override
	public void initTitle() {
		super.initTitle();
		showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
		View customNav = mInflater.inflate(R.layout.accident_order_search_box,
				null);
		getSupportActionBar().setCustomView(customNav);
		accident_order_search_cancel = (TextView) findViewById(R.id.accident_order_search_cancel);
		accident_order_search_editText = (EditText) findViewById(R.id.accident_order_search_editText);
		accident_order_search_delete = (ImageButton) findViewById(R.id.accident_order_search_delete);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
	}

}
