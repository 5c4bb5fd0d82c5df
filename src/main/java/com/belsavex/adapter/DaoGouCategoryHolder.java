/*
 * Binds a category bean to a row with an icon and a name. loadData casts the item, and
 * bindCategory loads the icon image from the bean's URL and sets the name text.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.changjing.DaoGouCategoryBean;

public class DaoGouCategoryHolder extends ItemRenderer {
    final DaoGouCategoryAdapter adapter;
    ImageView icon;
    TextView nameText;

    public DaoGouCategoryHolder(DaoGouCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindCategory(DaoGouCategoryBean data, int position) {
        ImageLoaderHelper.getInstance().showImage(icon, data.image, R.drawable.ico_pro_storage_car, R.drawable.ico_pro_storage_car);
        nameText.setText(data.name);


    }

    @Override
    public void initHolder(View view, int position) {
        icon = (ImageView) view.findViewById(R.id.iv_item_daogou_category);
        // The icon is hidden once, when the view is set up. bindCategory still loads an image into
        // it but never makes it visible.
        icon.setVisibility(View.GONE);
        nameText = (TextView) view.findViewById(R.id.tv_item_daogou_category);
    }

    @Override
    public void loadData(Object object, int position) {
        bindCategory((DaoGouCategoryBean) object, position);
    }
}
