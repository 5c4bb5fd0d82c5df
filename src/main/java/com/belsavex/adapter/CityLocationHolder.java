/*
 * Shows a city name in each row, with a letter header above the first row of each letter group.
 * bindCity asks the adapter for the position tied to the city's letter and shows the header only
 * when that position equals the row's own.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.recommend.CityCodeBean;

class CityLocationHolder extends ItemRenderer {
    final CityLocationAdapter adapter;
    private TextView titleView;
    private TextView contentView;
    private View dividerView;

    CityLocationHolder(CityLocationAdapter adapter) {
        this.adapter = adapter;
    }


    public void bindCity(CityCodeBean data, int position) {
        contentView.setText(data.Name);
        String firPinyin = data.letter;
        // If positionOfLetter returns 4 for "B", only row 4 shows the B header; later rows with
        // "B", such as 5 and 6, hide it.
        int posit = adapter.positionOfLetter(firPinyin);//取得所在的位置
        if (posit == position) {//是首字母第一次
            titleView.setVisibility(View.VISIBLE);//显示首字母标题
            titleView.setText(firPinyin);
        } else {
            titleView.setVisibility(View.GONE);//不显示
        }
    }

    @Override
    public void initHolder(View view, int position) {
        titleView = (TextView) view.findViewById(R.id.item_city_location_title_tv);
        contentView = (TextView) view.findViewById(R.id.item_city_location_content_tv);
        dividerView = view.findViewById(R.id.item_city_location_div);
    }

    @Override
    public void loadData(Object object, int position) {
        bindCity((CityCodeBean) object, position);
    }
}
