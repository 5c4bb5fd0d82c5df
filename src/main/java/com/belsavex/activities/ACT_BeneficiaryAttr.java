/*
 * Lets the user fill in first-tier and second-tier beneficiaries in two fragment panels and
 * returns them to the caller as a two-element list. The intent supplies maximum counts and any
 * earlier data, which onResume loads into the panels once; the second panel stays hidden until it
 * is needed. The overridden finish() decides how to leave. It returns the saved result, closes at
 * once when the user has already confirmed or nothing was entered, or else validates and either
 * saves or asks whether to discard. Both save paths set RESULT_OK with a "data" extra.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.insure.ToFillInsureAttrBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.fragments.FMT_BeneficiaryAttr;

import java.util.ArrayList;

public class ACT_BeneficiaryAttr extends JumiBaseActivity {
    /**
     * Set only by save() after both panels returned data, so the next finish() hands mResultList
     * back instead of validating again.
     */
    boolean mIsSaveAllItemOK = false;

    FMT_BeneficiaryAttr fmt_beneficiary_one, fmt_beneficiary_two;

    private boolean isInit = false;
    /**
     * Index 0 holds the first tier and index 1 the second; it starts from the intent's "data"
     * extra and is rebuilt on save.
     */
    ArrayList<ArrayList<ToFillInsureAttrBean>> mResultList;
    int maxOne, maxTwo;
    /**
     * Set once the user confirms leaving in the warning dialog, so any later finish() call closes
     * without validating.
     */
    boolean isHadShowCloseDialog = false;

    /**
     * Only the first item of each panel is checked: the screen counts as empty unless one panel's
     * first item has a non-empty inner data list.
     */
    private boolean isEmpty() {
        if (fmt_beneficiary_one.getData().size() > 0 && fmt_beneficiary_one.getData().get(0).getData().size() > 0) {
            return false;
        }
        if (fmt_beneficiary_two.getData().size() > 0 && fmt_beneficiary_two.getData().get(0).getData().size() > 0) {
            return false;
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_beneficiary_attr;
    }


    /**
     * The panels are checked in order with serials 1 and 2, and the second is not checked once the
     * first fails.
     */
    public boolean checkData() {
        if (!fmt_beneficiary_one.checkData(1)) return false;
        if (!fmt_beneficiary_two.checkData(2)) return false;
        return true;
    }

    /**
     * Confirming sets the flag and calls saveNoCheck(), which returns what was entered without
     * validation. Cancelling only dismisses the dialog and keeps the screen open.
     */
    public void close() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.showWarning(null, (CharSequence) "信息尚未保存，返回将放弃本次编辑？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHadShowCloseDialog = true;
                dialog.dismiss();
                saveNoCheck();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * This runs twice on a valid save. For example, a back press with valid input reaches save(),
     * which sets mIsSaveAllItemOK and calls finish() again, and that second call takes the first
     * branch. Invalid input opens the discard dialog instead.
     */
    @Override
    public void finish() {
        if (mIsSaveAllItemOK) {
            Intent intent = new Intent();
            intent.putExtra("mIsSaveAllItemOK", mIsSaveAllItemOK);
            intent.putExtra("data", mResultList);
            setResult(Activity.RESULT_OK, intent);
            super.finish();
        } else {
            if (isHadShowCloseDialog) {
                super.finish();
            } else {
                if (isEmpty()) {
                    super.finish();
                } else {
                    if (!checkData()) {
                        close();
                    } else {
                        save();
                    }
                }
            }
        }
    }


    /**
     * Copies into a new list so callers can change the result without touching the fragment's
     * list; a null list from the fragment gives an empty one.
     */
    public ArrayList<ToFillInsureAttrBean> getFirstBendficiaryAttrBean() {
        ArrayList<ToFillInsureAttrBean> temp = fmt_beneficiary_one.getData();

        ArrayList<ToFillInsureAttrBean> data = new ArrayList<ToFillInsureAttrBean>();
        if (temp != null) {
            data.addAll(temp);
        }
        return data;
    }

    /**
     * Same copy as the first tier, taken from the second panel.
     */
    public ArrayList<ToFillInsureAttrBean> getSecondBendficiaryAttrBean() {
        ArrayList<ToFillInsureAttrBean> temp = fmt_beneficiary_two.getData();
        ArrayList<ToFillInsureAttrBean> data = new ArrayList<ToFillInsureAttrBean>();
        if (temp != null) {
            data.addAll(temp);
        }
        return data;
    }


    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addLeftTextView("受益人信息", null);
        addRightTextView(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        FragmentTransaction mFt = getSupportFragmentManager().beginTransaction();

        fmt_beneficiary_one = (FMT_BeneficiaryAttr) getSupportFragmentManager().findFragmentById(R.id.fmt_beneficiary_one);

        fmt_beneficiary_two = (FMT_BeneficiaryAttr) getSupportFragmentManager().findFragmentById(R.id.fmt_beneficiary_two);

        // The second tier may be left with no beneficiaries.
        fmt_beneficiary_two.setMinBeneficiaryCount(0);

        fmt_beneficiary_one.setBeneficiarySerial(1);
        fmt_beneficiary_two.setBeneficiarySerial(2);

        // A missing extra gives 0, and a maxTwo of 0 stops the add button from ever revealing the
        // second panel.
        maxOne = getIntent().getIntExtra("max_one_beneficiary_count", 0);
        maxTwo = getIntent().getIntExtra("max_two_beneficiary_count", 0);
        mFt.hide(fmt_beneficiary_two);

        // The hide is committed with commitAllowingStateLoss, so the second panel starts invisible
        // even if state was already saved.
        mFt.commitAllowingStateLoss();

        // When the first panel's last add control is used, the second panel is shown, but only if
        // the intent allows second-tier beneficiaries.
        fmt_beneficiary_one.setOnLastAdd(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maxTwo > 0) {
                    showTowBeneficiary();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume, so returning from another screen does not reset titles,
        // limits or entered data.
        if (!isInit) {
            isInit = true;
            fmt_beneficiary_one.setTitle(getString(R.string.beneficiary_one_title));
            fmt_beneficiary_two.setTitle(getString(R.string.beneficiary_two_title));
            fmt_beneficiary_one.setMaxBeneficiaryCount(maxOne);
            fmt_beneficiary_two.setMaxBeneficiaryCount(maxTwo);
            mResultList = (ArrayList<ArrayList<ToFillInsureAttrBean>>) getIntent().getSerializableExtra("data");
            if (mResultList != null) {
                int index = 0;
                // The list at index 0 always fills the first panel, even when empty. Each later
                // list fills and reveals the second panel only if it is non-empty.
                for (ArrayList<ToFillInsureAttrBean> list : mResultList) {
                    if (index == 0) {
                        fmt_beneficiary_one.setDefaultDate(list);
                    } else {
                        if (list != null && list.size() > 0) {
                            fmt_beneficiary_two.setDefaultDate(list);
                            showTowBeneficiary();
                        }
                    }
                    index++;
                }
            }
        }
    }

    public void save() {
        ArrayList<ToFillInsureAttrBean> one = fmt_beneficiary_one.saveData(1);
        ArrayList<ToFillInsureAttrBean> two = fmt_beneficiary_two.saveData(2);

        // A null from either panel stops the save and leaves the screen open for correction.
        if (one == null || two == null) return;

        mIsSaveAllItemOK = true;

        mResultList = new ArrayList<ArrayList<ToFillInsureAttrBean>>();
        mResultList.add(one);
        mResultList.add(two);
        finish();
    }

    public void saveNoCheck() {
        ArrayList<ToFillInsureAttrBean> one = fmt_beneficiary_one.getData();
        ArrayList<ToFillInsureAttrBean> two = fmt_beneficiary_two.getData();
        // The result is rebuilt only when at least one panel returned a list; otherwise the list
        // that came in with the intent is sent back.
        if (one != null || two != null) {
            mResultList = new ArrayList<ArrayList<ToFillInsureAttrBean>>();
            mResultList.add(one);
            mResultList.add(two);
        }
        Intent intent = new Intent();
        intent.putExtra("data", mResultList);
        setResult(Activity.RESULT_OK, intent);
        // Calls super.finish() directly, skipping the validation in the overridden finish().
        super.finish();

    }

    public void showTowBeneficiary() {
        FragmentTransaction mFt = getSupportFragmentManager().beginTransaction();
        mFt.show(fmt_beneficiary_two);
        mFt.commitAllowingStateLoss();
    }
}
