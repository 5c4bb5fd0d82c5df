/*
 * Renders one family member entry: a title of relation and name, plus a detail layout with card
 * number, birth date, mobile and email. bindData tags the title with the detail layout and tags
 * the layout with the position. FamilyMemberTitleClickListener can therefore reach the position
 * through the layout, and both click listeners report it to the adapter's
 * FamilyMemberItemListener.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.utils.CommonUtils;

class FamilyMemberViewHolder extends ItemRenderer {


    private TextView titleView;
    private LinearLayout layout;
    private TextView relationView;
    private TextView nameView;
    private TextView cardNumberView;
    private TextView birthdateView;
    private TextView mobileView;
    private TextView emailView;

    final FamilyMemberAdapter adapter;

    FamilyMemberViewHolder(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(final FamilyMember bean, final int position) {
        // The relation id is mapped to display text once and reused for both the title and the
        // relation field.
        String relationName = CommonUtils.getRelationName(bean.getRelationShipId());
        String familyName = bean.getName();

        titleView.setText(relationName + " (" + familyName + ")");
        relationView.setText(relationName);
        nameView.setText(familyName);

        cardNumberView.setText(bean.getCardNumber());
        birthdateView.setText(CommonUtils.formatMillisAsCompactDate(bean.getBirthdate()));
        mobileView.setText(bean.getMobile());
        emailView.setText(bean.getEmail());

        // The title's tag must be the detail layout and the layout's tag must be the position,
        // because the title listener unwraps both; changing either tag breaks title taps.
        titleView.setTag(layout);
        // The adapter sets the title's arrow for this position.
        adapter.updateArrow(titleView, position);
        titleView.setOnClickListener(new FamilyMemberTitleClickListener(this));

        layout.setTag(position);
        layout.setOnClickListener(new FamilyMemberContentClickListener(this));
    }

    @Override
    public void initHolder(View view, int position) {
        titleView = (TextView) view.findViewById(R.id.fm_item_tv_title);
        layout = (LinearLayout) view.findViewById(R.id.fm_item_ll);
        relationView = (TextView) view.findViewById(R.id.fm_item_tv_relation);
        nameView = (TextView) view.findViewById(R.id.fm_item_tv_name);
        cardNumberView = (TextView) view.findViewById(R.id.fm_item_tv_cardNumber);
        birthdateView = (TextView) view.findViewById(R.id.fm_item_tv_brithDate);
        mobileView = (TextView) view.findViewById(R.id.fm_item_tv_mobile);
        emailView = (TextView) view.findViewById(R.id.fm_item_tv_email);
    }

    @Override
    public void loadData(Object data, int position) {
        bindData((FamilyMember) data, position);
    }
}
