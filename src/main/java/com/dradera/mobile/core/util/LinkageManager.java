/*
 * Resolves linked choices across groups of items, where keeping one item can rule out others
 * through a dependency map, and marks each item VISIBLE, HIDE or SELECED. load indexes the groups,
 * fills in a choice per group and runs updateStates; that must happen before select, trySelect or
 * getGroupItems. Selected keys are kept in priority order: resolveSelection walks them front to
 * back, keeps each key that earlier picks allow and otherwise swaps in another key of the same
 * group. select and trySelect put the new key first, so the latest choice wins conflicts.
 */
package com.dradera.mobile.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 二级项目的各种联动做处理
 */
@SuppressWarnings("all")
public class LinkageManager {
    private List<LinkageGroup> groups;

    /**
     * Priority order: index 0 is resolved first and can force later keys to change.
     */
    private List<String> selectedKeys;

    // 用来标识组选中的item
    private HashMap<String, String> selectedByGroup;

    private HashMap<String, List<LinkageItem>> groupItems;

    /**
     * Maps an item key to the keys it conflicts with: keeping the key excludes them, and the key
     * is refused if one of them was kept earlier.
     */
    private HashMap<String, List<String>> dependencies; // 依赖关系

    /**
     * Item key to group key; a key repeated in two groups maps to whichever group buildIndex saw
     * last.
     */
    private HashMap<String, String> itemGroup;

    // 需要排除的key，用来表示当前不能被选中的item
    private List<String> excludedKeys;

    /**
     * Emptied at the start of each update; any item key placed in it has its whole group set to
     * HIDE.
     */
    private List<String> hiddenGroups;

    public LinkageManager() {
        super();
    }

    // 判断当前的条目是否可以选中的
    private boolean isAvailable(String key, List<String> excludedKeys,
                                List<String> onesBefore) {
        // Earlier keys are checked only against this key's own dependency list; the other
        // direction is covered because their dependencies are already in excludedKeys.
        if (excludedKeys == null)
            return true;
        else if (excludedKeys.contains(key))
            return false;
        else if (onesBefore == null)
            return true;

        // 去检测这个key和之前的key是否有依赖关系
        for (String before : onesBefore) {
            if (dependencies != null && dependencies.get(key) != null
                    && dependencies.get(key).contains(before)) {
                // 与之前的key有冲突，不可选
                return false;
            }
        }

        return true;
    }

    private String groupOf(String key) {
        return itemGroup.get(key);
    }

    // 尝试进行初始化
    // 返回为false也不一定出错，可能是尝试次数过多了，那么以默认选择的结果为标准
    private int initAttempts = 0;

    /**
     * Example: Color {red, blue}, Size {S, M}, red conflicts with M, selectedKeys [M, red]: M is
     * kept, red clashes with the earlier M, pickAvailable returns blue, and selectedKeys becomes
     * [M, blue].
     */
    private boolean resolveSelection() {
        initAttempts++;
        LogUtil.log(this, "initCurSelectItem count=" + initAttempts);

        // Moving keys and retrying can cycle; on attempt 100 the last successful selection is
        // restored and false returned, leaving item states as they were.
        if (initAttempts == 100) {
            // 尝试次数过多，恢复为上次成功的选中结果
            if (defaultSelected != null) {
                selectedKeys.clear();
                selectedKeys.addAll(defaultSelected);
            }
            return false;
        }

        if (selectedByGroup == null) {
            selectedByGroup = new HashMap<String, String>();
        }
        if (excludedKeys == null) {
            excludedKeys = new ArrayList<String>();
        }

        excludedKeys.clear();
        selectedByGroup.clear();

        if (selectedKeys != null && selectedKeys.size() > 0) {
            // 选中项的副本，用于遍历及取之前的选中项
            List<String> onesBefore = new ArrayList<String>();

            onesBefore.addAll(selectedKeys);
            int count = 0;
            for (String selectedKey : onesBefore) {
                // 最新的选中元素是否在不可选元素组中，没有在那就使用最新的数据
                if (isAvailable(selectedKey, excludedKeys,
                        onesBefore.subList(0, count))) {
                    // 把当前的添加到将要选中的映射中
                    selectedByGroup.put(groupOf(selectedKey), selectedKey);

                    // add to excluded
                    if (dependencies != null
                            && dependencies.get(selectedKey) != null) {
                        excludedKeys.addAll(dependencies.get(selectedKey));
                    }
                } else {
                    // 查找同组中还可以使用的元素
                    String available = pickAvailable(excludedKeys, selectedKey,
                            onesBefore.subList(0, count));
                    // 如果当前组没有可选的元素，把该key移到第二位后重新计算
                    if (available == null) {
                        // No key in the group fits, so this key moves to index 1, just behind the
                        // top-priority key, and the pass restarts recursively.
                        selectedKeys.remove(selectedKey);
                        selectedKeys.add(1, selectedKey);
                        return resolveSelection();
                    }
                    // 用可选的key替换当前位置的选中项
                    selectedKeys.set(count, available);
                    // Both lists change so later keys are checked against the replacement, not the
                    // refused key.
                    onesBefore.set(count, available);
                    // 将可以选中的元素作为这个分组的选中元素
                    selectedByGroup.put(groupOf(available), available);

                    // add to excluded
                    if (dependencies != null
                            && dependencies.get(available) != null) {
                        excludedKeys.addAll(dependencies.get(available));
                    }
                }

                count++;
            }
            LogUtil.log(this, "success");
            return true;
        }

        return false;
    }

    private void buildIndex() {
        groupItems = new HashMap<String, List<LinkageItem>>();
        itemGroup = new HashMap<String, String>();

        // Each group's items must be non-null; the lists are copied, so edits to group.items
        // appear in the index only after updateStates rebuilds it.
        for (LinkageGroup group : groups) {
            String groupKey = group.key;
            List<LinkageItem> items = new ArrayList<LinkageItem>();
            items.addAll(group.items);
            // build itemGroup
            for (LinkageItem item : items) {
                itemGroup.put(item.key, groupKey);
            }
            // build groupItems
            groupItems.put(groupKey, items);
        }

    }

    // 从key所在组中查找不冲突的key
    public String pickAvailable(List<String> excludedKeys, String groupKey,
                                List<String> onesBefore) {
        // 依次获取所有的条目，并且判断是否可以选中
        List<LinkageItem> items = getItems(groupKey);
        for (LinkageItem item : items) {
            if (isAvailable(item.key, excludedKeys, onesBefore)) {
                return item.key;
            }
        }
        // 组中没有可供选择的key
        return null;
    }

    // 根据itemkey获取其所在组的条目集合
    public List<LinkageItem> getItems(String itemKey) {
        // Null before load or for an unknown key, in which case the loop in pickAvailable throws
        // NullPointerException.
        String groupKey = groupOf(itemKey);
        return groupItems != null ? groupItems.get(groupKey) : null;
    }

    /**
     * Putting newKey at index 0 gives it top priority so other groups adjust around it; a group
     * left empty gets its first item back from setSelectedKeys.
     */
    public void select(String oldKey, String newKey) {
        // 替换之前选中的，变的没选中状态
        selectedKeys.remove(oldKey);
        // 把new的这个key移动到第一个位置
        selectedKeys.add(0, newKey);
        // 再去重新初始化
        setSelectedKeys(selectedKeys);

        ready = updateStates();
    }

    public void setSelectedKeys(List<String> selectedKeys) {
        this.selectedKeys = new ArrayList<String>();
        // selectedKeys must be non-null. When the count matches the group count the list is copied
        // as is; otherwise groups with no key get their first item appended at lowest priority,
        // e.g. [blue] with groups Color, Size becomes [blue, S].
        if (selectedKeys.size() == groups.size()) {
            // 全部相等
            this.selectedKeys.addAll(selectedKeys);
        } else {
            // 缺少的组自动补充
            List<LinkageGroup> remainGroups = new ArrayList<LinkageGroup>();
            List<String> specGroupKey = new ArrayList<String>();
            remainGroups.addAll(groups);

            if (selectedKeys != null) {
                this.selectedKeys.addAll(selectedKeys);
                for (String selected : selectedKeys) {
                    specGroupKey.add(groupOf(selected)); // 具体选中的列表
                }
            }

            for (LinkageGroup group : remainGroups) {
                if (!specGroupKey.contains(group.key)) {
                    if (group.items != null && group.items.size() > 0)
                        // 缺少的组用组中的第一个进行补充
                        this.selectedKeys.add(group.items.get(0).key);
                }
            }

        }

    }

    private List<String> defaultSelected;

    private boolean ready = false;

    /**
     * buildIndex needs groups, setSelectedKeys needs the item-to-group index, and updateStates
     * needs both, so this order must hold.
     */
    public void load(List<LinkageGroup> groups,
                     HashMap<String, List<String>> dependencies,
                     List<String> selectedKeys) {
        this.groups = groups;
        this.dependencies = dependencies;
        buildIndex();
        setSelectedKeys(selectedKeys);

        ready = updateStates();
    }

    // 计算选中项并更新所有条目的状态
    public boolean updateStates() {
        // Each update gets a fresh budget of 100 attempts.
        initAttempts = 0;
        if (hiddenGroups == null)
            hiddenGroups = new ArrayList<String>();
        hiddenGroups.clear();

        if (resolveSelection()) {
            // 尝试完毕并且已经能确定排除值，更新所有条目状态
            defaultSelected = new ArrayList<String>();
            for (LinkageGroup group : groups) {
                for (LinkageItem item : group.items) {
                    // A selected key ends as SELECED even when it is also excluded, because that
                    // check runs last.
                    item.state = ItemState.VISIBLE;
                    if (excludedKeys.contains(item.key)) {
                        item.state = ItemState.HIDE;
                    }
                    if (selectedKeys.contains(item.key)) {
                        item.state = ItemState.SELECED;
                        // Rebuilt in group order, not priority order; this is what a failed
                        // resolution restores.
                        defaultSelected.add(item.key);
                    }
                }
                // 生成HashMap
                List<LinkageItem> items = new ArrayList<LinkageItem>();
                items.addAll(group.items);
                groupItems.put(group.key, items);
            }
            if (hiddenGroups != null) {
                // 把隐藏列表中key所在组的条目都设置为不可选
                for (String hiddenGroupKey : hiddenGroups) {
                    List<LinkageItem> items = groupItems.get(groupOf(hiddenGroupKey));
                    if (items != null) {
                        for (LinkageItem linkageItem : items) {
                            linkageItem.state = ItemState.HIDE;
                        }
                    }
                }
            }
            return true;
        } else {
            // 判断不出来依赖关系，或则之前的联动关系错误
            return false;
        }
    }

    /**
     * Not a dry run: the selection and item states are replaced even when this returns false, and,
     * unlike select, missing groups are not refilled. It returns true only if every requested key
     * survived, e.g. false when an older key had to be swapped because newKey excludes it.
     */
    public boolean trySelect(String oldKey, String newKey,
                             List<String> selectedKeys) {
        List<String> tempKeys = new ArrayList<String>();
        tempKeys.addAll(selectedKeys);
        // 移除选中的旧的key值，添加选中的新key到集合当中
        tempKeys.remove(oldKey);
        tempKeys.add(0, newKey);
        // 重新计算，判断选中的数据是否合理
        this.selectedKeys.clear();
        this.selectedKeys.addAll(tempKeys);
        ready = updateStates();
        if (ready) {
            for (String key : tempKeys) {
                if (!this.selectedKeys.contains(key)) {
                    // 选中的里面没有含key
                    // 选择失败
                    return false;
                }
            }
            // 选择成功
            return true;
        } else { // 选择失败
            return false;
        }
    }

    /**
     * Returns the live internal map, so caller changes affect the manager.
     */
    public HashMap<String, List<LinkageItem>> getGroupItems() {
        return ready ? groupItems : null;
    }

}
