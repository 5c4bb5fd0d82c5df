/*
 * Runs a two-step mobile binding flow in one container: step 1 is FMC_BindMobile and step 2 is
 * FMC_CheckCode created for the BINDMOBILE source. The steps call next and last, which set
 * curFragmentIndex, and mShowView then replaces the container with that step's fragment. The back
 * key closes the screen from step 1 and returns to step 1 from step 2. Finishing step two ends the
 * activity with RESULT_OK and the incoming "data" extra.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.fragments.FMC_CheckCode;
import com.belsavex.fragments.FMC_CheckCode.CheckCodeSource;
import com.belsavex.fragments.bindMobile.FMC_BindMobile;
import com.belsavex.utils.AppLogger;

public class ACE_BindMobile extends JumiBaseActivity {
	public final static int BINDMOBILE_RESULT_CODE = 102;

	@ViewInject(id = R.id.regist_fl_body) private FrameLayout fl_body;

	private FMC_BindMobile bindMobileOne;
	private FMC_CheckCode checkCode;
	/**
	 * Taken from the "data" intent extra, the same extra close(true) returns as its result.
	 */
	public String mobile;

	private FragmentManager fm = getSupportFragmentManager();
	/**
	 * 1 selects the bind-mobile step and 2 the check-code step; mShowView adds nothing for any
	 * other value.
	 */
	public int curFragmentIndex = 1;
	private boolean isAddToBackStack = true;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_regist;
	}

	@Override
	public void init() {
		mobile = getIntent().getStringExtra("data");
		mShowView();
	}

	private void mShowView() {
		FragmentTransaction transaction = fm.beginTransaction();
		switch (curFragmentIndex) {
		case 1:// 绑定手机
			// Each step's fragment is created once and reused, so returning to a step shows the
			// same instance.
			if (bindMobileOne == null) {
				bindMobileOne = new FMC_BindMobile();
			}
			setAinmation(transaction);
			transaction.replace(R.id.regist_fl_body, bindMobileOne);
			break;
		case 2:// 校验码
			if (checkCode == null) {
				checkCode = FMC_CheckCode.newInstance(CheckCodeSource.BINDMOBILE);
			}
			setAinmation(transaction);
			transaction.replace(R.id.regist_fl_body, checkCode);
			break;
		}
		// Off after a back-key step, so that re-shown step is not pushed onto the fragment back
		// stack.
		if (isAddToBackStack)
			transaction.addToBackStack(null);
		transaction.commit();
	}

	private boolean isCurrent = true;

	/**
	 * 第一次显示界面时不设置过渡动画，之后切换界面时使用淡入淡出过渡
	 * @param transaction
	 */
	private void setAinmation(FragmentTransaction transaction) {
		AppLogger.logInfo("setAinmation-->" + isCurrent);
		if (!isCurrent) {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		} else {
			isCurrent = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the fragment back stack is never popped by
			// the system here.
			if (curFragmentIndex == 1)// 第一步直接返回
				close(false);
			else {
				curFragmentIndex--;
				isAddToBackStack = false;// 禁止添加到栈中
				mShowView();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	private void close(boolean requestCodeState) {
		if (requestCodeState) {
			String token = getIntent().getStringExtra("data");
			Intent intent = new Intent();
			intent.putExtra("data", token);
			setResult(RESULT_OK, intent);
			finishFromLeftOutAnim();
			finish();
		} else {
			AppLogger.logInfo("regist close");
			finishActivity();
		}
	}

	public void next(BindMobileState state) {
		if (BindMobileState.one == state) {
			curFragmentIndex = 2;
		} else if (BindMobileState.two == state) {
			// Returns early, so step two finishing never calls mShowView.
			close(true);
			return;
		}
		// Turns stacking back on after a back-key press turned it off.
		isAddToBackStack = true;
		mShowView();
	}

	public void last(BindMobileState state) {
		if (BindMobileState.one == state) {
			// From step 2, last reuses the current isAddToBackStack value when showing step 1
			// again.
			close(false);
		} else {
			if (BindMobileState.two == state) {
				curFragmentIndex = 1;
			}
			mShowView();
		}

	}

	public enum BindMobileState {
		one,
		two
	}

}
