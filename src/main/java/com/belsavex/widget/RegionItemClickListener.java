/*
 * Handles taps in a region list one level at a time. Each tap extends widget.selectedRegion,
 * joining text, code and id with "-", and the dialog title tracks the path so far. A tapped item
 * without children ends the choice: it sets widget.value, shows the path in valueText and closes
 * the dialog. An item with children is passed to showRegionList for the next level.
 */
package com.belsavex.widget;

import android.view.View;
import android.widget.AdapterView;

import com.belsavex.network.netBean.RegionBaseBean;
import com.belsavex.utils.FieldUtil;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
    final ModelItemWidget widget;

    RegionItemClickListener(ModelItemWidget modelItemWidget) {
        this.widget = modelItemWidget;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        RegionBaseBean regionBaseBean = (RegionBaseBean) this.widget.regionAdapter.getItem(i);
        // The first tap copies the item, so the appends below never change the adapter's bean.
        if (this.widget.selectedRegion == null) {
            this.widget.selectedRegion = new RegionBaseBean();
            this.widget.selectedRegion.text = regionBaseBean.text;
            this.widget.selectedRegion.code = regionBaseBean.code;
            this.widget.selectedRegion.id = regionBaseBean.id;
        } else {
            RegionBaseBean region = this.widget.selectedRegion;
            // Example: text "X" followed by a tap on "Y" becomes "X-Y"; code and id grow the same
            // way.
            region.text = new StringBuilder(String.valueOf(region.text)).append("-").append(regionBaseBean.text).toString();
            region = this.widget.selectedRegion;
            region.code = new StringBuilder(String.valueOf(region.code)).append("-").append(regionBaseBean.code).toString();
            region = this.widget.selectedRegion;
            region.id = new StringBuilder(String.valueOf(region.id)).append("-").append(regionBaseBean.id).toString();
        }
        this.widget.selectDialog.setTitleText(this.widget.formatPath(this.widget.selectedRegion.text));
        if (regionBaseBean.children == null || regionBaseBean.children.size() <= 0) {
            // For fields that FieldUtil.isInsurantPropertyAddress accepts, the value is the joined
            // text. Otherwise it is the whole selectedRegion bean.
            if (FieldUtil.isInsurantPropertyAddress(this.widget.fieldKey)) {
                this.widget.value = this.widget.selectedRegion.text;
            } else {
                this.widget.value = this.widget.selectedRegion;
            }
            this.widget.valueText.setText(this.widget.formatPath(this.widget.selectedRegion.text));
            this.widget.selectDialog.dismiss();
            return;
        }
        this.widget.showRegionList(regionBaseBean.children);
    }
}
