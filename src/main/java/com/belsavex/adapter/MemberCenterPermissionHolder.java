/*
 * Renders one membership privilege row with a remark, a name and an icon loaded from a URL.
 * initHolder caches the three views, and loadData casts the item to VipPermissionList and passes
 * it to bind.
 */
package com.belsavex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.user.MemberCenterBean.VipPermissionList;

class MemberCenterPermissionHolder extends ItemRenderer {
    final MemberCenterAdapter adapter;
    TextView remarkText;
    TextView titleText;
    ImageView iconImage;

    MemberCenterPermissionHolder(MemberCenterAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(VipPermissionList permission, int position) {
        // An empty remark clears the view, so a recycled row never shows the remark
        // of an earlier item.
        if (!TextUtils.isEmpty(permission.remark)) {
            remarkText.setText(permission.remark);
        } else {
            remarkText.setText("");
        }
        titleText.setText(permission.name);
        // ic_empty is passed as both the placeholder and the error image, so a missing icon and a
        // failed one look the same.
        ImageLoaderHelper.getInstance().showImage(iconImage, permission.icon, R.drawable.ic_empty, R.drawable.ic_empty);
    }

    @Override
    public void initHolder(View view, int layoutRes) {
        // Runs before any loadData call on this row view; bind writes only through these cached
        // references.
        remarkText = (TextView) view.findViewById(R.id.remark_text);
        titleText = (TextView) view.findViewById(R.id.vip_message_title);
        iconImage = (ImageView) view.findViewById(R.id.vip_icon_imageview);
    }

    @Override
    public void loadData(Object data, int position) {
        bind((VipPermissionList) data, position);
    }
}
