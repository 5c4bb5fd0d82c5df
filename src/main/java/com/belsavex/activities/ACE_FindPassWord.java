/*
 * Runs a three-step password recovery flow inside one container, choosing the step from
 * curFragmentIndex. Step 1 is FMC_FindPassWordOne, step 2 is an FMC_CheckCode in FORGET mode and
 * step 3 is FMC_FindPassWordThre. Each step calls next or last with its FindPassWordState, which
 * moves the index before mShowView swaps that step's fragment in. The back key walks the index
 * down one step, and finishing step 3 ends the activity with a result carrying the phone number it
 * was started with.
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
import com.belsavex.fragments.findPassWord.FMC_FindPassWordOne;
import com.belsavex.fragments.findPassWord.FMC_FindPassWordThre;
import com.belsavex.utils.AppLogger;

/**
 * 功能：找回密码
 */

public class ACE_FindPassWord extends JumiBaseActivity {

    @ViewInject(R.id.regist_fl_body)
    private FrameLayout fl_body;
    /**
     * Step fragments are created on first display and then reused, so returning to a step shows
     * the same instance.
     */
    private FMC_FindPassWordOne findPassWordOne;
    private FMC_CheckCode checkCode;
    private FMC_FindPassWordThre findPassWordThree;
    private FragmentManager fm = getSupportFragmentManager();
    /**
     * Only 1, 2 and 3 map to a fragment; any other value makes mShowView commit a transaction with
     * no replacement.
     */
    public int curFragmentIndex = 1;//当前fragment的位置，默认第一个
    /**
     * Decides whether mShowView pushes its transaction onto the back stack. next sets it to true,
     * the back key sets it to false, and last leaves it as it was.
     */
    private boolean isAddToBackStack = true;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_regist;
    }

    @Override
    public void init() {
        mShowView();
    }

    private boolean isLeft;//是否左进右出动画
    private boolean isCurrent = true;//是否首次显示fragment

    private void mShowView() {
        FragmentTransaction transaction = fm.beginTransaction();
        switch (curFragmentIndex) {
            case 1:
                if (findPassWordOne == null) {
                    findPassWordOne = new FMC_FindPassWordOne();
                }
                setAinmation(transaction);
                transaction.replace(R.id.regist_fl_body, findPassWordOne);
                break;
            case 2:
                if (checkCode == null) {
                    checkCode = FMC_CheckCode.newInstance(FMC_CheckCode.CheckCodeSource.FORGET);
                }
                setAinmation(transaction);
                transaction.replace(R.id.regist_fl_body, checkCode);
                break;
            case 3:
                if (findPassWordThree == null) {
                    findPassWordThree = new FMC_FindPassWordThre();
                }
                setAinmation(transaction);
                transaction.replace(R.id.regist_fl_body, findPassWordThree);
                break;
        }
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void setAinmation(FragmentTransaction transaction) {
        AppLogger.logInfo("setAinmation-->" + isCurrent);
        // The first call only clears isCurrent, so the opening fragment appears without a
        // transition and every later replacement fades.
        if (!isCurrent) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        } else {
            isCurrent = false;
        }
    }

    /**
     * 上一步时操作的
     *
     * @param state
     */
    public void last(FindPassWordState state) {
        if (FindPassWordState.one == state) {
            // Backing out of step 1 closes without a result, while steps 2 and 3 go back to 1 and
            // 2.
            close(false);
        } else {
            if (FindPassWordState.two == state) {
                curFragmentIndex = 1;
            } else if (FindPassWordState.three == state) {
                curFragmentIndex = 2;
            }
            isLeft = true;
            mShowView();
        }
    }

    /**
     * 下一步时操作的
     *
     * @param state
     */
    public void next(FindPassWordState state) {
        if (FindPassWordState.one == state) {
            curFragmentIndex = 2;
        } else if (FindPassWordState.two == state) {
            curFragmentIndex = 3;
        } else if (FindPassWordState.three == state) {
            // Completing step 3 ends the flow with a result and returns before mShowView, so no
            // further fragment is shown.
            close(true);
            return;
        }
        isLeft = false;
        isAddToBackStack = true;
        mShowView();
    }

    public enum FindPassWordState {
        one, two, three;
    }

    /**
     * 返回上一个页面的操作
     */
    private void close(boolean ispass) {
        if (ispass) {
            // The phone number the caller passed under "data" is handed back unchanged, together
            // with result code 100 and the FORGET source value.
            String tel = getIntent().getStringExtra("data");
            Intent i = new Intent();
            i.putExtra("data", tel);
            i.putExtra("source", FMC_CheckCode.CheckCodeSource.FORGET.getValue());
            setResult(100, i);
            finishFromRightOutAnim();
            finish();
        } else {
            finishActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回处理
            // The back key is always consumed. On step 1 it closes; otherwise it steps the index
            // down without a back-stack entry, for example from 3 to 2, which reshows the reused
            // FMC_CheckCode.
            if (curFragmentIndex == 1) {
                close(false);
            } else {
                curFragmentIndex--;
                isLeft = true;
                isAddToBackStack = false;
                mShowView();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
