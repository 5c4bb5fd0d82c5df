/*
 * Collects the validated form entries from each insurance step as an ordered list of
 * CheckAttrReqBean, along with save and delete flags. Entries can be appended one at a time or in
 * bulk, replaced all at once, or merged with insurant attributes through InsureSession.mergeAttrs.
 * getData returns the live list, so changes the caller makes to it also change this object.
 */
package com.belsavex.bean.insure;

import com.belsavex.utils.InsureSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户端临时数据中间层 ：存储 所有步骤（保险信息、被保人信息、投保人信息）输入的 有效的填写信息
 */

public class ToFillInsureAttrBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean isSave = false;
    /**
     * 自身Bean+父节点Model
     */
    private ArrayList<CheckAttrReqBean> mAllItemResult = new ArrayList<>();
    public boolean isDelete = false;

    /**
     * 一次添加所有
     *
     * @param data
     */
    public void addData(ArrayList<CheckAttrReqBean> data) {
        // Each mutator recreates the list when it is null, so callers need not check it first.
        if (mAllItemResult == null) {
            mAllItemResult = new ArrayList<>();
        }
        mAllItemResult.addAll(data);
    }

    public void addSingeData(CheckAttrReqBean mResult) {
        if (mAllItemResult == null) {
            mAllItemResult = new ArrayList<>();
        }
        mAllItemResult.add(mResult);
    }

    public ArrayList<CheckAttrReqBean> getData() {
        return mAllItemResult;
    }

    public void setData(ArrayList<CheckAttrReqBean> data) {
        if (mAllItemResult == null) {
            mAllItemResult = new ArrayList<>();
        }
        // Clearing before adding turns this into a full replacement rather than an append.
        mAllItemResult.clear();
        mAllItemResult.addAll(data);
    }

    /**
     * InsureSession.mergeAttrs does the ordering and merging, working on the held list together
     * with the given models and results.
     */
    public void addInsurantData(List<ModelItem> insurantSubModels, ArrayList<CheckAttrReqBean> allItemResult) {
        // 排序添加
        InsureSession.mergeAttrs(mAllItemResult, insurantSubModels, allItemResult);
    }
}
