/*
 * Inflates the views of an order detail screen from fixed layouts: section titles, key-value rows,
 * dividers, account rows and collapsible member sections. One shared instance serves all callers,
 * and each getInstance call gives it that caller's Context for inflation and resources. A member
 * section keeps its state on the title view: the body layout under tag key -1, and an open or
 * closed marker as the plain tag. ToggleClickListener flips that marker and calls setArrowIcon to
 * match.
 */
package com.belsavex.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.activities.ACE_OrderDetail;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent.FamileMember;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent.Item;

import java.util.List;
import java.util.Map;

public class OrderDetailViewFactory {
    /**
     * Lazy singleton. Each call hands it that call's Context, so views are inflated from the most
     * recent one.
     */
    private static OrderDetailViewFactory instance;
    private Context context;

    private OrderDetailViewFactory(Context context) {
        this.context = context;
    }

    public static OrderDetailViewFactory getInstance(Context context) {
        if (instance == null) {
            instance = new OrderDetailViewFactory(context);
        }
        instance.context = context;
        return instance;
    }

    public View createLinsView() {
        View inflate = View.inflate(this.context, R.layout.dyna_lins, null);
        inflate.setTag("lins");
        return inflate;
    }

    public View createMemberView(FamileMember familyPeople, int i, int i2) {
        View inflate = View.inflate(this.context, R.layout.dyna_jumika_order_detail_item_title, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_title_body);
        // String.valueOf turns a null Name into "null:".
        textView.setText(new StringBuilder(String.valueOf(familyPeople.Name)).append(":").toString());
        List list2 = familyPeople.items;
        // A null or empty item list leaves the body empty, and null items are skipped.
        if (list2 != null && list2.size() > 0) {
            for (int i3 = 0; i3 < list2.size(); i3++) {
                Item item = (Item) list2.get(i3);
                if (item != null) {
                    linearLayout.addView(instance.createItemView(item.key, item.value));
                }
            }
        }
        // The body travels to ToggleClickListener under key -1.
        textView.setTag(-1, linearLayout);
        textView.setOnClickListener(new ToggleClickListener(this));
        // Only the first member starts open, with the _up arrow and OPEN_TAG. The others get no
        // plain tag and keep the layout's visibility. The toggle treats that as closed, so their
        // first click opens them.
        if (i == 0) {
            setArrowIcon(false, textView);
            textView.setTag(ACE_OrderDetail.OPEN_TAG);
            linearLayout.setVisibility(View.VISIBLE);
        }
        // i is the index and i2 the member count. With 3 members, bodies 0 and 1 end with a
        // divider and body 2 does not.
        if (i != i2 - 1) {
            linearLayout.addView(createLinsView());
        }
        return inflate;
    }

    public View createTitleView(String str) {
        View inflate = View.inflate(this.context, R.layout.dyna_order_detail_title, null);
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(str);
        return inflate;
    }

    public View createItemView(String str, String str2) {
        View inflate = View.inflate(this.context, R.layout.dyna_order_detail_item, null);
        ((TextView) inflate.findViewById(R.id.tv_left_text)).setText(new StringBuilder(String.valueOf(str)).append(":").toString());
        ((TextView) inflate.findViewById(R.id.tv_right_text)).setText(str2);
        return inflate;
    }

    public void fillAccountInfo(Map<String, String> map, LinearLayout linearLayout) {
        if (map != null && linearLayout != null) {
            // One row per entry, in the map's iteration order, with the key on the left and the
            // value on the right.
            for (Map.Entry entry : map.entrySet()) {
                View inflate = View.inflate(this.context, R.layout.dyna_accountinfo_item, null);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_leftText);
                TextView textView2 = (TextView) inflate.findViewById(R.id.tv_rigthText);
                textView.setText((CharSequence) entry.getKey());
                textView2.setText((CharSequence) entry.getValue());
                linearLayout.addView(inflate);
            }
            // Hides the divider under the last row. An empty map adds no rows, so this is
            // skipped when the layout has no children.
            if (linearLayout.getChildCount() > 0) {
                linearLayout.getChildAt(linearLayout.getChildCount() - 1).findViewById(R.id.div).setVisibility(View.GONE);
            }
            // Empties the caller's map, so passing it again adds no rows.
            map.clear();
        }
    }

    public void setArrowIcon(boolean z, TextView textView) {
        Drawable drawable;
        // With no Context the icon is left unchanged. z true picks the _down drawable, shown for a
        // closed body, and false picks the _up one.
        if (this.context != null) {
            Resources resources = this.context.getResources();
            if (z) {
                drawable = resources.getDrawable(R.drawable.dradera_gral_jiantou_down);
            } else {
                drawable = resources.getDrawable(R.drawable.dradera_gral_jiantou_up);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public View createBodyTitleView(String str) {
        View inflate = View.inflate(this.context, R.layout.dyna_jumika_order_detail_title, null);
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(str);
        return inflate;
    }
}
