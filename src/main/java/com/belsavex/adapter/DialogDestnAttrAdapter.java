/*
 * Adapts Destination entries into a sectioned, multiple-choice list, with title rows grouped by
 * Initial. setData builds the sections and counts IsSelected entries into selectedCount, which
 * getSelectedNames later uses to join the chosen names. indexOf maps an Initial to its title row,
 * and title rows use the pinned view type.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.widget.Toast;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.pro.Destination;
import com.belsavex.callbacks.TabIndexResolver;
import com.belsavex.widget.PinnedSectionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 出发/目的地列表适配器
 */
public class DialogDestnAttrAdapter extends YunBaseAdapter<Destination> implements TabIndexResolver, PinnedSectionAdapter {
    /**
     * Set by setData from the IsSelected flags. getSelectedNames stops after this many matches, so
     * the value has to follow the rows' flags.
     */
    int selectedCount = 0;//已经选择的列表数量
    private Toast toast;

    public DialogDestnAttrAdapter(Context context) {
        super(context);
    }

    @Override
    public int indexOf(String name) {
        // Only title rows are compared, and the comparison is case-sensitive. An Initial with no
        // title returns 0, the top of the list, rather than -1.
        int currentIndex = 0;
        for (Destination bean : dataList) {
            if (bean.isTitle) {
                if (bean.Initial.equals(name)) {
                    return currentIndex;
                }
            }
            currentIndex++;
        }
        return 0;
    }

    /**
     * 获取当前选择的名称
     */
    public String getSelectedNames(){
        // Joins the CName of selected rows with "、" in list order. For example, selectedCount 2
        // with X and Y selected gives "X、Y". When selectedCount is 0, an empty string is returned
        // without scanning.
        String result = "";
        int count = 0;
        for (int i=0 ; i<getCount(); i++){
            if(selectedCount > 0) {
                Destination destination = (Destination) getItem(i);
                if (destination.IsSelected){
                    count++;
                    result += destination.CName;
                    if (count < selectedCount) {
                        result += "、";
                    }else{
                        break;
                    }
                }
            }else{
                break;
            }
        }
        return result;
    }

    /**
     * These must stay 0 and 1 to fit the two types declared by getViewTypeCount.
     */
    public int itemType = 1;
    public int titleType = 0;

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return titleType == (viewType);
    }

    /**
     * 显示选择个数限制提醒
     */
    public void showSelectionLimitToast() {
        // One Toast is created lazily and shown again on later calls. The five-item limit appears
        // only in the message and is not checked here.
        if (toast == null) {
            toast = Toast.makeText(mContext, "只能选择5个", Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_dialog_listview_multiple;
    }

    @Override
    public int getItemViewType(int position) {
        return ((Destination) getItem(position)).isTitle ? titleType : itemType;
    }

    @Override
    public ItemRenderer<Destination> getNewHolder(int viewType) {
        return new DestinationAttrHolder(this);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Each entry is inserted right after its section title, and a missing title is created in
     * sorted place. Sections therefore run in Initial order ignoring case, while entries within a
     * section come out in reverse input order. Input [b1 (B), a1 (A), b2 (B)] gives [A, a1, B, b2,
     * b1]. Null data yields an empty list and leaves selectedCount unchanged.
     */
    @Override
    public void setData(List<Destination> data) {
        List<Destination> list = new ArrayList<>();
        if (data != null) {
            //初始化默认选中总数
            selectedCount = 0;
            //填充各个内容
            for (Destination destEntity : data) {
                if (destEntity.IsSelected){
                    selectedCount++;
                }
                boolean isFind = false;
                int index = 0;
                for (Destination entity : list) {
                    if (entity.isTitle) {
                        // A positive result means this title sorts after the new Initial, so the
                        // new title takes its place and the sections stay ordered.
                        int result = entity.Initial.compareToIgnoreCase(destEntity.Initial);
                        if (result == 0) {
                            // Each add inside the for-each is followed by break, so iteration
                            // never continues over the changed list.
                            list.add(index + 1, destEntity);
                            isFind = true;
                            break;
                        } else if (result > 0) {
                            Destination title = new Destination();
                            title.Initial = destEntity.Initial;
                            title.isTitle = true;
                            list.add(index, title);
                            list.add(index + 1, destEntity);
                            isFind = true;
                            break;
                        }
                    }
                    index++;
                }
                // No title matched or sorted after this Initial, so its section goes at the end,
                // with the title taking the entry's own Initial.
                if (!isFind) {
                    Destination title = new Destination();
                    title.Initial = destEntity.Initial;
                    title.isTitle = true;
                    list.add(title);
                    list.add(destEntity);
                }
            }
        }

        super.setData(list);
    }
}
