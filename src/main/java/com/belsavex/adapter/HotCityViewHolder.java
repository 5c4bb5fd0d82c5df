/*
 * Shows a city's Name in a single text view for the hot-city list; initHolder must run on the row
 * view before bind, which only sets that text.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.recommend.CityCodeBean;

class HotCityViewHolder extends ItemRenderer<CityCodeBean> {
    TextView cityNameView;
    final HotCityAdapter owner;

    HotCityViewHolder(HotCityAdapter owner) {
        super();
        this.owner = owner;
    }

    /**
     * The position is not used, so every row looks the same apart from the name.
     */
    public void bind(CityCodeBean city, int position) {
        cityNameView.setText(city.Name);
    }

    @Override
    public void initHolder(View convertView,int position) {
        cityNameView = (TextView) convertView.findViewById(R.id.city_name);

    }

    @Override
    public void loadData(CityCodeBean data, int position) {
        CityCodeBean city = (CityCodeBean) data;
        bind(city,position);

    }
}
