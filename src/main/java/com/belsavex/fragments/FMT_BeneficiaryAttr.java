/*
 * Edits the beneficiaries of one beneficiary order in an insurance form. Each beneficiary is a
 * ModelItemWidget row in mBeneficiaryList paired at the same index with a ToFillInsureAttrBean of
 * field values in mAllBeneficiaryRes, and every add, delete and result keeps the two lists aligned
 * before updateView redraws them. Tapping a row opens ACT_FillInsureAttr with the field
 * definitions, the row's bean and the other saved beneficiaries for duplicate checks; its result
 * replaces, resets or removes that row. A long press deletes after confirmation, but never below
 * the minimum count. saveData then checks that every row is saved and proportions total 100, and
 * adds the serial field to each bean.
 */
package com.belsavex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.activities.ACT_BeneficiaryAttr;
import com.belsavex.activities.ACT_FillInsureAttr;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.bean.insure.AttrReqBean;
import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.Model;
import com.belsavex.bean.insure.ModelItem;
import com.belsavex.bean.insure.ModelLite;
import com.belsavex.bean.insure.ToFillInsureAttrBean;
import com.belsavex.bean.insure.VerifySameBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.FieldUtil;
import com.belsavex.widget.ModelItemWidget;

import java.util.ArrayList;
import java.util.List;

public class FMT_BeneficiaryAttr extends JumiBaseFragment implements View.OnClickListener, View.OnLongClickListener{
    /**
     * Set in onAttach; it supplies the first and second beneficiary beans passed to the edit
     * screen.
     */
    ACT_BeneficiaryAttr act_beneficiaryAttr;
    @ViewInject(id = R.id.llayout_beneficiary_one)
    LinearLayout llayout_beneficiary_one;
    @ViewInject(id = R.id.llayout_beneficiary_add)
    LinearLayout llayout_beneficiary_add;
    @ViewInject(id = R.id.tv_beneficiary_add)
    TextView tv_beneficiary_add;
    @ViewInject(id = R.id.tv_beneficiary_title)
    TextView tv_beneficiary_title;

    /**
     * Rows and beans share indexes; an edit result or delete uses one index for both lists.
     */
    List<ModelItemWidget> mBeneficiaryList;
    ArrayList<ToFillInsureAttrBean> mAllBeneficiaryRes;
    ConfirmDialog mDelDialog;
    /**
     * Kept in a field because the confirm button runs after showDelDialog returns.
     */
    int mDelIndex;

    /**
     * Set when a row is tapped and read in onActivityResult to decide which bean the result
     * replaces.
     */
    private int curEditIndex;
    int maxBeneficiaryCount = 3;
    int minBeneficiaryCount = 1;
    /**
     * Sent to the edit screen and shown in the toast when the maximum is reached.
     */
    private int beneficiarySerial = 0;
    View.OnClickListener mLastAddListener;
    /**
     * 受益人属性
     */
    private ArrayList<ModelItem> mBeneficiaryAttr;


    @Override
    protected int getLayoutId() {
        return R.layout.fmt_beneficiary_attr;
    }

    @Override
    public boolean isCopyParentTitle() {
        return true;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field definitions of one beneficiary; saveData compares a bean's field count with
        // this list's size.
        mBeneficiaryAttr = (ArrayList<ModelItem>) getIntent().getSerializableExtra("intent_data");
        llayout_beneficiary_add.setOnClickListener(this);
        initData();
        tv_beneficiary_add.setText(getString(R.string.beneficiary_max_count, maxBeneficiaryCount));
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Builds lists only while empty, so showing the fragment again keeps entered rows; with a
        // minimum of 0 it starts with no rows.
        if (mBeneficiaryList == null || mBeneficiaryList.size() == 0) {
            mBeneficiaryList = new ArrayList<ModelItemWidget>();
            mAllBeneficiaryRes = new ArrayList<>();
            if (minBeneficiaryCount > 0) {
                addBeneficiary();
            }
        }
    }

    private void addBeneficiary() {
        // At the cap nothing is added and a toast shows the maximum and the serial.
        if (mBeneficiaryList.size() < maxBeneficiaryCount) {
            ModelItemWidget item = new ModelItemWidget(mContext);
            item.setOnLongClickListener(this);
            item.setOnClickListener(this);

            mBeneficiaryList.add(item);
            ToFillInsureAttrBean bean = new ToFillInsureAttrBean();
            mAllBeneficiaryRes.add(bean);
            updateView();
        } else {
            showToast(getString(R.string.is_max_beneficiary, maxBeneficiaryCount, beneficiarySerial));
        }
        // Runs on every call that leaves the list full, whether or not this call added a row.
        if (mBeneficiaryList.size() == maxBeneficiaryCount && mLastAddListener != null) {  //达到最大数量并且设置了监听事件时通知
            mLastAddListener.onClick(llayout_beneficiary_add);
        }
    }

    public void setOnLastAdd(View.OnClickListener mLastAddListener) {
        this.mLastAddListener = mLastAddListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    /**
     * 删除受益人
     */
    final void deleteBeneficiary(int index) {
        // Removes the same index from both lists so rows and beans stay paired.
        try {
            mBeneficiaryList.remove(index);
            mAllBeneficiaryRes.remove(index);
        } catch (Exception e) {
        }
        updateView();
    }

    /**
     * Its only button does nothing, so the last beneficiary stays.
     */
    public void showDelLastDialog() {
        new ConfirmDialog(mContext).showWarning(null, Html.fromHtml(getString(R.string.delete_last_beneficiary)),
                getString(R.string.i_know), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 最后一项受益人不删除
                    }
                }, null);
    }

    public void showDelDialog(int index) {
        mDelIndex = index;
        new ConfirmDialog(mContext).showWarning((String) null, (CharSequence) getString(R.string.delete_beneficiary),
                getString(R.string.cancel), getString(R.string.confirm), (View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, (View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBeneficiary(mDelIndex);
                    }
                });
    }

    /**
     * 检测所有受益人是否都已保存，并且比例之和为100
     */
    public boolean checkData(int serial) {
        // Returns false at the first bean with no data or not saved; otherwise true only when
        // proportions total exactly 100, e.g. 60 and 40 pass, 60 and 30 fail.
        boolean isProportionOK = true;
        if (mAllBeneficiaryRes != null) {
            // -1 marks that no bean was seen, so an empty list passes the total check.
            float sumProportion = -1;
            int index = 0;
            for (ToFillInsureAttrBean bean : mAllBeneficiaryRes) {
                if (bean.getData().size() == 0) { // 有必填无值
                    return false;
                }
                if (!bean.isSave) { // 必填的未保存
                    ModelItemWidget widget = mBeneficiaryList.get(index);
                    return false;
                }
                if (sumProportion == -1) {
                    sumProportion = 0;
                }
                // A bean with no proportion field adds -1, so 50, 50 and one such bean total 99
                // and fail.
                sumProportion += getProportion(bean);
                index++;
            }
            if (sumProportion != -1 && sumProportion != 100) {
                isProportionOK = false;
            }
        } else {
            return false;
        }
        return isProportionOK;
    }


    /**
     * 仅在调用{@link #saveData(int)} 方法之后使用
     */
    public ArrayList<ToFillInsureAttrBean> getData() {
        // Returns the live list, not a copy.
        return mAllBeneficiaryRes;
    }

    /**
     * 保存所有的参数， 如果有没填写的或者比例没有加到100， 那么则返回null
     * @param serial  受益顺序
     */
    public ArrayList<ToFillInsureAttrBean> saveData(int serial) {
        // With no list yet, an empty list is created and returned instead of null.
        if (mAllBeneficiaryRes == null) {
            mAllBeneficiaryRes = new ArrayList<>();
        }
        float sumProportion = -1;
        int index = 0;
        for (ToFillInsureAttrBean bean : mAllBeneficiaryRes) {
            // Marks the first unsaved row with an error message and stops there.
            if (!bean.isSave) { // 必填的未保存
                ModelItemWidget widget = mBeneficiaryList.get(index);
                widget.setErrorView(getString(R.string.please_edit_beneficiary_info));
                return null;
            }
            if (sumProportion == -1) {
                sumProportion = 0;
            }
            sumProportion += getProportion(bean);
            index++;
        }
        // For example serial 2 with proportions 70 and 20 totals 90, so a toast naming serial 2
        // shows and null is returned.
        if (sumProportion != -1 && sumProportion != 100) {
            showToast(getString(R.string.proportion_error_msg, serial));
            return null;
        } else {
            // 设置受益顺序参数
            if (mAllBeneficiaryRes != null && mAllBeneficiaryRes.size() > 0) {
                CheckAttrReqBean serialBean = getSerialBean(serial);
                for (ToFillInsureAttrBean bean : mAllBeneficiaryRes) {
                    // Only beans with exactly one value per field definition get the serial, so a
                    // bean already carrying one extra field is not given a second on a repeated
                    // save.
                    if (bean.getData() != null && bean.getData().size() == mBeneficiaryAttr.size()) {
                        bean.getData().add(serialBean);
                    }
                }
            }
            return mAllBeneficiaryRes;

        }
    }

    /**
     * 获取比例
     */
    public float getProportion(ToFillInsureAttrBean bean) {
        // Stops at the first proportion field; -1 when there is none, 0 when its value does not
        // parse as a number.
        float proportion = -1;
        for (CheckAttrReqBean reqBean : bean.getData()) {
            if (FieldUtil.isProportionFieldName(reqBean.mCheckRec.model.FieldName)) {
                try {
                    proportion = Float.parseFloat((String) reqBean.mCheckRec.result);
                } catch (Exception e) {
                    proportion = 0;
                }
                break;
            }
        }
        return proportion;
    }

    /**
     * 获取受益顺序参数值
     */
    public CheckAttrReqBean getSerialBean(int serial) {
        // Builds a field named "txtBeneficiarySerial" whose result is the serial as text, e.g. 1
        // becomes "1".
        CheckAttrReqBean serialBean = new CheckAttrReqBean();
        serialBean.isCheckOK = true; // 新添加的，所以为true
        AttrReqBean bean = new AttrReqBean();
        bean.model = new Model();
        bean.model.FieldName = "txtBeneficiarySerial";
        bean.result = serial + "";
        serialBean.mCheckRec = bean;
        return serialBean;
    }

    /**
     * 获得姓名和百分比
     */
    private String getName(ToFillInsureAttrBean bean) {
        // Empty defaults mean a missing name or proportion just leaves that part blank; an
        // exception keeps whatever was read before it.
        String strProportion = "";
        String name = "";
        try {
            for (CheckAttrReqBean reqBean : bean.getData()) {
                if (FieldUtil.isCNameFieldName(reqBean.mCheckRec.model.FieldName)) {
                    name = (String) reqBean.mCheckRec.result;
                } else if (FieldUtil.isProportionFieldName(reqBean.mCheckRec.model.FieldName)) {
                    strProportion = (String) reqBean.mCheckRec.result;
                    strProportion += "%";
                }
            }
        } catch (Exception e) {
        }
        // The name is shortened with ellipsize at 4, and a proportion "50" shows as "50%".
        return CommonUtils.ellipsize(name, 4) + " " + strProportion;
    }

    private void updateView() {
        // Rebuilds every row each time; each row is followed by a 1-pixel divider inset on the
        // left.
        llayout_beneficiary_one.removeAllViews();
        int size = mBeneficiaryList.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        // 左边留空
        lineParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.act_space_hor);
        for (int i = 0; i < size; i++) {
            ModelItemWidget item = mBeneficiaryList.get(i);
            ToFillInsureAttrBean bean = mAllBeneficiaryRes.get(i);
            // 只有受益人序号和姓名
            item.showText(Html.fromHtml(getString(R.string.beneficiary_index,
                    (i + 1))),
                    bean.isSave ? getName(bean)
                            : "必填", true);
            View lineView = mInflater.inflate(R.layout.line_common_hor, null);
            llayout_beneficiary_one.addView(item, params);
            llayout_beneficiary_one.addView(lineView, lineParams);

        }
        // The add button is hidden once the row count equals the maximum.
        if (mBeneficiaryList.size() == maxBeneficiaryCount) {
            llayout_beneficiary_add.setVisibility(View.GONE);
        } else {
            llayout_beneficiary_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to be ACT_BeneficiaryAttr.
        act_beneficiaryAttr = (ACT_BeneficiaryAttr) activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Views not in the row list give -1 and are ignored.
        int index = mBeneficiaryList.indexOf(v);
        if (index >= 0) {
            // At the minimum count a notice replaces the delete prompt.
            if (mBeneficiaryList.size() == minBeneficiaryCount) { //最后一项受益人
                showDelLastDialog();
            } else {
                showDelDialog(index);
            }

        }
        // Returning true consumes the long press.
        return true;
    }

    /**
     * 设置默认值
     */
    public void setDefaultDate(ArrayList<ToFillInsureAttrBean> default_value) {
        // One row is added per default entry; addBeneficiary also appends blank beans, which the
        // clear below discards before the defaults replace them.
        if (default_value != null && default_value.size() > 0) {
            mBeneficiaryList.clear();
            int index = 0;
            for (ToFillInsureAttrBean bean : default_value) {//通过循环控制受益人的条数
                addBeneficiary();
                updateContentView(bean, index++);
            }
            mAllBeneficiaryRes.clear();
            mAllBeneficiaryRes.addAll(default_value);//将数据赋值到所有受益人的数组中
            updateView();//更新视图
        }
    }

    /**
     * 更新视图
     */
    public void updateContentView(ToFillInsureAttrBean bean, int index) {
        // Only saved beans change the row text.
        if (bean != null && bean.isSave) {
            ModelItemWidget item = mBeneficiaryList.get(index);
            item.setContentText(getName(bean));
        }
    }



    @Override
    public void onClick(View v) {
        if (v instanceof ModelItemWidget) { //标记选中的条目
            ((ModelItemWidget) v).setSelected(true);
            // Remembered so the result from the edit screen goes back to this row.
            curEditIndex = this.mBeneficiaryList.indexOf(v);
            putExtra("intent_data", mBeneficiaryAttr); // 受益人属性
            putExtra("title",
                    "填写受益人信息");
            putExtra("data",
                    mAllBeneficiaryRes.get(curEditIndex));
            putExtra("insure_type", 30);
            // Built from the other saved beneficiaries, skipping the row being edited.
            putExtra("verify_data", getVerifyBean(curEditIndex)); //检测受益人信息是否一致
            putExtra("curEditIndex", curEditIndex);
            putExtra("beneficiarySerial", beneficiarySerial);
            putExtra("firstBendficiaryAttr",
                    act_beneficiaryAttr.getFirstBendficiaryAttrBean());
            putExtra("secondBendficiaryAttr",
                    act_beneficiaryAttr.getSecondBendficiaryAttrBean());
            startActivityForResult(ACT_FillInsureAttr.class, 5);
        } else {
            switch (v.getId()) {
            case R.id.llayout_beneficiary_add:
                addBeneficiary();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToFillInsureAttrBean bean = (ToFillInsureAttrBean) data
                .getSerializableExtra("data");
        // A delete on the last allowed row resets it to a blank bean instead of removing it, so
        // the row count never drops below the minimum.
        if (bean.isDelete) {//如果点击了删除按钮
            if (mBeneficiaryList.size() == minBeneficiaryCount) { //最后一项受益人时
                ToFillInsureAttrBean btmp = new ToFillInsureAttrBean();
                mAllBeneficiaryRes.set(curEditIndex, btmp);
                updateView();
            } else {
                deleteBeneficiary(curEditIndex);
            }
        } else {
            // A saved result replaces the bean and refreshes only that row's text.
            mAllBeneficiaryRes.set(curEditIndex, bean);
            updateContentView(bean, curEditIndex);
        }

    }

    public void setTitle(CharSequence charSequence) {
        tv_beneficiary_title.setText(charSequence);
    }

    public void setMinBeneficiaryCount(int count) {
        // initData reads this only while the row list is empty, so it must be set before the first
        // rows are built.
        this.minBeneficiaryCount = count;
    }

    /**
     * 获得检验受益人信息是否一致的数据
     *
     * @param index
     *            需要跳过的index
     */
    private ArrayList<VerifySameBean> getVerifyBean(int index) {
        // Collects name, card type, card number and proportion from each other saved bean; the
        // card type comes from parsing ModelLite.Value as an int.
        ArrayList<VerifySameBean> list = new ArrayList<VerifySameBean>();
        int i = 0;
        for (ToFillInsureAttrBean bean : mAllBeneficiaryRes) {
            // i is incremented on every bean, including skipped ones, so it stays equal to the
            // bean's index.
            if (i++ == index) {
                continue;
            }
            if (!bean.isSave) {
                continue;
            }
            ArrayList<CheckAttrReqBean> data = bean.getData();
            VerifySameBean vb = new VerifySameBean();
            for (CheckAttrReqBean ar : data) {
                if (FieldUtil.isCNameFieldName(ar.mCheckRec.model.FieldName)) {
                    vb.cName = (String) ar.mCheckRec.result;
                    vb.cNameErrMsg = getString(R.string.exist_same_beneficiary_name);
                } else if (FieldUtil.isCardTypeFieldName(ar.mCheckRec.model.FieldName)) {
                    vb.cardType = Integer.parseInt(((ModelLite) ar.mCheckRec.result).Value);
                } else if (FieldUtil.isCardNumberFieldName(ar.mCheckRec.model.FieldName)) {
                    vb.cardNum = (String) ar.mCheckRec.result;
                    vb.cardErrMsg = getString(R.string.exist_same_beneficiary_card);
                } else if (FieldUtil.isProportionFieldName(ar.mCheckRec.model.FieldName)) {
                    vb.proportion = (String) ar.mCheckRec.result;
                }
            }
            list.add(vb);

        }
        return list;

    }

    public void setBeneficiarySerial(int beneficiarySerial) {
        this.beneficiarySerial = beneficiarySerial;
    }


    public void setMaxBeneficiaryCount(int maxBeneficiaryCount) {
        // Also refreshes the add label; rows already present are not trimmed.
        this.maxBeneficiaryCount = maxBeneficiaryCount;
        tv_beneficiary_add.setText(getString(R.string.beneficiary_max_count, maxBeneficiaryCount));
    }
}
