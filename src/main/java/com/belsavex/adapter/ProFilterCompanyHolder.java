/*
 * Renders one insurer in a filter list as a logo loaded from a URL and its short name. initHolder
 * caches the two views, and loadData casts the item to ProFilterCompanyBean before calling bind.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.changjing.ProFilterCompanyBean;

class ProFilterCompanyHolder extends ItemRenderer {
    final ProFilterCompanyAdapter adapter;
    ImageView logoImage;
    TextView nameText;

    ProFilterCompanyHolder(ProFilterCompanyAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(ProFilterCompanyBean company, int position) {
        // logo_ju is both the placeholder and the error image, so the slot shows that drawable
        // while loading and when the load fails.
        ImageLoaderHelper.getInstance().showImage(logoImage, company.imgLogo, R.drawable.logo_ju, R.drawable.logo_ju);
        nameText.setText(company.SimpName);
    }

    @Override
    public void initHolder(View view, int layoutRes) {
        logoImage = (ImageView) view.findViewById(R.id.iv_item_filter_company);
        nameText = (TextView) view.findViewById(R.id.tv_item_filter_company);
    }

    @Override
    public void loadData(Object data, int position) {
        bind((ProFilterCompanyBean) data, position);
    }
}
