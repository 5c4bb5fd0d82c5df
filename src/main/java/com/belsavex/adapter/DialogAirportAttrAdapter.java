/*
 * Turns a flat list of CityAirportBean entries into a sectioned list for a pinned-header list
 * view. setData groups entries by firstLetter in A–Z order, inserts a title bean before each
 * letter group, and puts a "热门" section holding the isHot entries at the top. getItemViewType
 * reports title beans as titleType, which isItemViewTypePinned pins, and getIndexByName maps a
 * letter from an index bar to the position of the matching or nearest title row.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.pro.CityAirportBean;
import com.belsavex.widget.PinnedSectionAdapter;
import com.belsavex.widget.StringIndexResolver;

import java.util.ArrayList;
import java.util.List;

public class DialogAirportAttrAdapter extends YunBaseAdapter<CityAirportBean>
        implements PinnedSectionAdapter, StringIndexResolver {
    /**
     * These view type ids must stay 0 and 1, because a list adapter's types have to run from 0 to
     * getViewTypeCount minus one.
     */
    public int itemType = 1;
    public int titleType = 0;
    /**
     * Fixes the section order used by setData. An entry whose firstLetter matches none of these,
     * ignoring case, is left out of the list.
     */
    private String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I"
            , "J", "K", "L", "M", "N", "O", "P", "Q", "R"
            , "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public DialogAirportAttrAdapter(Context context) {
        super(context);
    }

    // 根据被点击字母返回单位index值
    @Override
    public int getIndexByName(String name) {
        // Only title rows are compared, and the first exact match is returned. Otherwise the title
        // with the smallest compareToIgnoreCase distance is kept, with the later one winning ties,
        // and the scan stops once distance grows. With titles A at 2, B at 4, E at 9 and name "C",
        // distances 2, 1, 2 give 4. With no titles the result is 0.
        int compareValue = Integer.MAX_VALUE;
        int finalIndex = 0;
        int currentIndex = 0;
        for (CityAirportBean bean : dataList) {
            if (bean.isTitle) {
                int signal = bean.firstLetter.compareToIgnoreCase(name);
                int abs = Math.abs(signal);
                if (abs == 0) {
                    return currentIndex;
                }
                if (compareValue >= abs) {
                    compareValue = abs;
                    finalIndex = currentIndex;
                } else {
                    if (abs > compareValue) {
                        return finalIndex;
                    }
                }
            }
            currentIndex++;
        }
        return finalIndex;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return titleType == (viewType);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_dialog_listview_simple;
    }

    @Override
    public int getItemViewType(int position) {
        // The cast relies on dataList holding only CityAirportBean objects, which is what setData
        // builds.
        return ((CityAirportBean) getItem(position)).isTitle ? titleType : itemType;
    }

    @Override
    public ItemRenderer<CityAirportBean> getNewHolder(int viewType) {
        return new AirportAttrHolder(this);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Rebuilds the list in three passes: collect entries by letter, add titles, then prepend the
     * hot entries. Input [b1 (B, hot), a1 (A)] gives [热门 title, b1, A title, a1, B title, b1], so
     * a hot entry appears twice. Null data hands an empty list to the base class.
     */
    @Override
    public void setData(List<CityAirportBean> data) {
        List<CityAirportBean> dataList = new ArrayList<>();
        List<CityAirportBean> hotList = new ArrayList<>();
        List<CityAirportBean> tempList = new ArrayList<>();
        if (data != null) {
            //对所有元素进行一个排序
            for (String letter : letters) {
                for (CityAirportBean entity : data) {
                    if (entity.firstLetter.equalsIgnoreCase(letter)) {
                        tempList.add(entity);
                    }
                }
            }

            String temp = "";
            for (CityAirportBean entity : tempList) {
                // temp starts empty, so the first entry opens a section. Because tempList is
                // already grouped by letter, each letter gets exactly one title.
                if (!entity.firstLetter.equalsIgnoreCase(temp)) {
                    CityAirportBean title = new CityAirportBean();
                    title.firstLetter = entity.firstLetter;
                    title.isTitle = true;
                    dataList.add(title);
                    temp = entity.firstLetter;
                }
                dataList.add(entity);
                if (entity.isHot) {
                    hotList.add(entity);
                }
            }
            //热门城市
            if (hotList != null) {
                CityAirportBean title = new CityAirportBean();
                title.firstLetter = "热门";
                title.isTitle = true;
                hotList.add(0, title);//插入"热门"
                // Inserting at index 0 places the hot header and hot entries ahead of every letter
                // section.
                dataList.addAll(0, hotList);
            }
        }

        super.setData(dataList);
    }
}
