/*
 * Picks one selected child per parent group under exclusion rules, where the constraint map gives,
 * for a child id, the child ids it rules out. init builds the child-to-parent lookups, fills in a
 * default selection, then checkAllItem checks it in list order, so earlier entries win. A
 * conflicting entry is swapped for the first compatible sibling, or moved forward and the check
 * retried. Item types are then rewritten in place for display, and changeChildItem runs the same
 * steps again.
 */
package com.dradera.mobile.core.utils;

import com.dradera.mobile.core.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Create Info: 联动处理工具类
 */
public class ConstraintUtil {
    public class Parent {
        public String id;
        public List<Item> childList;
    }

    public class Item {
        /**
         * checkAllItem resets this on every successful pass before marking the item hidden or
         * selected.
         */
        public TYPE type = TYPE.VISIBLE;
        public String id;
    }

    public enum TYPE {
        VISIBLE, HIDE, SELECED;
    }

    /**
     * Caps checkCurSelectItem calls in one checkAllItem pass; the hundredth call gives up and
     * returns false.
     */
    private static final int MAX_ERROR = 100;
    /**
     * Position a child with no compatible sibling is moved to, so the retry checks it right after
     * the first selection.
     */
    private static final int DEFAULT_INSERT_INDEX = 1;
    private List<Parent> mParentList;
    /**
     * Child id mapped to the child ids it excludes; itemCanSelect reads it in both directions.
     */
    private HashMap<String, List<String>> mConstraintItem;
    /**
     * Parent id mapped to a copy of its child list that holds the same Item objects, so type
     * changes show through both.
     */
    private HashMap<String, List<Item>> mAllItem;
    /**
     * Child id to parent id; every getParentIdByItemId call reads it, so it must be filled before
     * any selection work.
     */
    private HashMap<String, String> mAllItemId;
    /**
     * Exclusions gathered from the selections accepted so far in the current attempt.
     */
    private List<String> mCurConstrainItem;
    private HashMap<String, String> mCurSelectItem;
    /**
     * Selected child ids in priority order, where earlier entries are checked first.
     */
    private List<String> mCurSelectChildID;
    private List<String> mCurDelChildID;
    /**
     * Selected ids in parent and child order, not priority order.
     */
    private List<String> mCurSelectSortID;
    private int count = 0;
    private boolean isCheckOK = false;

    /**
     * 初始化
     *
     * @param parentList      所有的数据
     * @param constraintList  所有关联关系
     * @param defaultSelectID 默认已有选中的ID(不同时，遵循最新数据的选中)
     */
    public void init(List<Parent> parentList, HashMap<String, List<String>> constraintList, List<String> defaultSelectID) {
        mParentList = parentList;
        mConstraintItem = constraintList;
        initAllItemId();
        // Must follow initAllItemId, because filling in missing parents looks up the parent of
        // each given id.
        initDefaultSelect(defaultSelectID);
        isCheckOK = checkAllItem();
    }

    /**
     * 改变选中的选项
     *
     * @param before 之前选中的
     * @param after  现在将选中的
     */
    public void changeChildItem(String before, String after) {
        mCurSelectChildID.remove(before);
        // Putting the new choice first gives it priority, so earlier choices that conflict with it
        // are the ones replaced.
        mCurSelectChildID.add(0, after);
        // If the list no longer has one entry per parent, the first child of each uncovered parent
        // is appended.
        initDefaultSelect(mCurSelectChildID);
        isCheckOK = checkAllItem();
    }

    /**
     * 获取完成状态时排序好的数据
     */
    public List<String> getSelectSortId() {
        return mCurSelectSortID;
    }

    /**
     * 初始化所有数据状态
     */
    public boolean checkAllItem() {
        boolean isOK = false;
        // Restarts the retry budget for this pass.
        count = 0;
        if (mCurDelChildID == null) {
            mCurDelChildID = new ArrayList<>();
        }
        mCurDelChildID.clear();
        // 初始化已选数据
        if (checkCurSelectItem()) {
            mCurSelectSortID = new ArrayList<>();
            for (Parent parent : mParentList) {
                for (Item item : parent.childList) {
                    item.type = TYPE.VISIBLE;
                    if (mCurConstrainItem.contains(item.id)) {
                        item.type = TYPE.HIDE;
                    }
                    if (mCurSelectChildID.contains(item.id)) {
                        // A selected id overrides a hidden mark, since this check runs second.
                        item.type = TYPE.SELECED;
                        mCurSelectSortID.add(item.id);
                    }
                }
                List<Item> tmpList = new ArrayList<>();
                tmpList.addAll(parent.childList);
                mAllItem.put(parent.id, tmpList);
            }
            // 标记所有要删除的
            if (mCurDelChildID != null) {
                for (String curID : mCurDelChildID) {
                    String parentId = getParentIdByItemId(curID);
                    List<Item> item = mAllItem.get(parentId);
                    if (item != null) {
                        for (Item tmp : item) {
                            tmp.type = TYPE.HIDE;
                        }
                    }
                }
            }
            isOK = true;
        }
        return isOK;
    }

    /**
     * 更新最新数据到Activity进行显示
     */
    public HashMap<String, List<Item>> getRefreshData() {
        // Null tells the caller that the last check failed.
        return isCheckOK ? mAllItem : null;
    }

    /**
     * 初始化当前已选项
     */
    private boolean checkCurSelectItem() {
        boolean isSuc = false;
        count++;
        LogUtil.log(this, "initCurSelectItem count=" + count);
        // Calls one to ninety-nine proceed; the hundredth returns false at once.
        if (count != MAX_ERROR) {
            if (mCurSelectItem == null) {
                mCurSelectItem = new HashMap<>();
            }
            if (mCurConstrainItem == null) {
                mCurConstrainItem = new ArrayList<>();
            }
            // Each attempt starts from empty results, because a retry has reordered the list.
            mCurConstrainItem.clear();
            mCurSelectItem.clear();
            int index = 0;
            if (mCurSelectChildID != null && mCurSelectChildID.size() > 0) {
                List<String> tmps = new ArrayList<>();
                // A copy is walked because substitutions and reordering edit mCurSelectChildID
                // during the loop.
                tmps.addAll(mCurSelectChildID);
                for (String childID : tmps) {
                    // Example: groups A{a1,a2} and B{b1,b2}, constraint a1 to [b1], selection
                    // [a1,b1]. a1 passes and adds b1 to the exclusions, b1 then fails, and its
                    // sibling b2 passes, so the selection becomes [a1,b2].
                    if (itemCanSelect(childID, mCurConstrainItem, tmps.subList(0, index))) {
                        String parentId = getParentIdByItemId(childID);
                        mCurSelectItem.put(parentId, childID);
                        if (mConstraintItem != null && mConstraintItem.get(childID) != null) {
                            mCurConstrainItem.addAll(mConstraintItem.get(childID));
                        }
                    } else {
                        String curChildId = hasChildCanSelect(mCurConstrainItem, childID, tmps.subList(0, index));
                        if (curChildId == null) {
                            // 同级中没有可选项时，调整顺序后重新检查
                            mCurSelectChildID.remove(childID);
                            mCurSelectChildID.add(DEFAULT_INSERT_INDEX, childID);
                            return checkCurSelectItem();
                        }
                        // Both the stored list and the working copy take the substitute, so later
                        // entries are compared against it.
                        mCurSelectChildID.set(index, curChildId);
                        tmps.set(index, curChildId);
                        String parentId = getParentIdByItemId(curChildId);
                        mCurSelectItem.put(parentId, curChildId);
                        if (mConstraintItem != null && mConstraintItem.get(curChildId) != null) {
                            mCurConstrainItem.addAll(mConstraintItem.get(curChildId));
                        }
                    }
                    index++;
                }
                isSuc = true;
                LogUtil.log(this, "success");
            }
        }
        return isSuc;
    }

    /**
     * 获取同级别中 能进行选择的item
     */
    public String hasChildCanSelect(List<String> constraint, String curChild, List<String> preSelect) {
        String canSelectID = null;
        // Siblings are tried in list order, curChild included, and the first that passes wins;
        // null when none does.
        List<Item> brothers = getBrotherItemList(curChild);
        for (Item item : brothers) {
            if (itemCanSelect(item.id, constraint, preSelect)) {
                canSelectID = item.id;
                break;
            }
        }
        return canSelectID;
    }

    public List<Item> getBrotherItemList(String curChildID) {
        String parentId = getParentIdByItemId(curChildID);
        // Null before init, since mAllItem is built there.
        return mAllItem != null ? mAllItem.get(parentId) : null;
    }

    /**
     * 初始化默认的多选选择
     *
     * @param list 外界传入的初始化多选
     */
    public void initDefaultSelect(List<String> list) {
        mCurSelectChildID = new ArrayList<>();
        // 如果size相同，说明没有联动改变的必要
        if (list != null && list.size() == mParentList.size()) {
            mCurSelectChildID.addAll(list);
        } else { // 未选中的父项默认选中其第一个子项
            List<Parent> tmpParentList = new ArrayList<>();
            List<String> tmpParentSelectID = new ArrayList<>();
            tmpParentList.addAll(mParentList);
            if (list != null) {
                mCurSelectChildID.addAll(list);
                for (String itemID : list) {
                    // An id with no known parent maps to null and covers no parent.
                    String itemParentID = getParentIdByItemId(itemID);
                    tmpParentSelectID.add(itemParentID);
                }
            }
            for (Parent tmp : tmpParentList) {
                if (!tmpParentSelectID.contains(tmp.id) && tmp.childList != null && tmp.childList.size() > 0) {
                    mCurSelectChildID.add(tmp.childList.get(0).id);
                }
            }
        }
    }

    /**
     * 判断Item是否能够选中：不在当前约束中，且与之前已选项不冲突
     */
    private boolean itemCanSelect(String itemName, List<String> mCurConstrainItem, List<String> mPreSelectItem) {
        boolean isCanSelect = true;
        // With a null exclusion list, every item passes.
        if (mCurConstrainItem != null) {
            // First rule: the item is excluded by a selection already accepted.
            if (mCurConstrainItem.contains(itemName)) {
                isCanSelect = false;
            } else {
                if (mPreSelectItem != null) {
                    Iterator<String> iterator = mPreSelectItem.iterator();
                    while (iterator.hasNext()) {
                        String selectItem = iterator.next();
                        // Second rule: the item's own exclusions name an earlier selection.
                        // Example: with only a1 to [b1] and selection [b1,a1], b1 passes, and a1
                        // then fails here.
                        if (mConstraintItem != null && mConstraintItem.get(itemName) != null) {
                            if (mConstraintItem.get(itemName).contains(selectItem)) {
                                isCanSelect = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isCanSelect;
    }

    /**
     * 建立所有子项ID到父项ID的映射
     */
    private void initAllItemId() {
        mAllItem = new HashMap<>();
        mAllItemId = new HashMap<>();
        for (Parent parent : mParentList) {
            String parendID = parent.id;
            List<Item> tmp = new ArrayList<>();
            // A copy, so the map's list is separate from parent.childList while sharing its Item
            // objects.
            tmp.addAll(parent.childList);
            for (Item item : tmp) {
                mAllItemId.put(item.id, parendID);
            }
            mAllItem.put(parendID, tmp);
        }
    }

    private String getParentIdByItemId(String childId) {
        return mAllItemId.get(childId);
    }
}
