/*
 * Renders one row of the client-editing list with a check box. Selection lives in the adapter's
 * selectedPositions set. bindData syncs the check box with it through toggleSelection(position,
 * false). A tap routed through EditClientClickListener calls toggleSelection(position, true),
 * which flips both the set and the box.
 */
package com.belsavex.clientManagerModule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;

class EditClientViewHolder extends ItemRenderer {

    private TextView nameView;
    private View divider;
    private TextView titleView;
    private LinearLayout layout;
    private CheckBox checkBox;

    final EditClientAdapter adapter;

    EditClientViewHolder(EditClientAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * With fromClick true the position is added to or removed from selectedPositions and the box
     * follows. With false only the box is set to match the set, which is what rebinding a reused
     * row needs.
     */
    void toggleSelection(Integer position, boolean fromClick) {
        if (fromClick) {
            if (adapter.selectedPositions.contains(position)) {
                checkBox.setChecked(false);
                // Because position is an Integer object, remove takes it as an element, not as an
                // index.
                adapter.selectedPositions.remove(position);
            } else {
                checkBox.setChecked(true);
                adapter.selectedPositions.add(position);
            }
        } else {
            if (adapter.selectedPositions.contains(position)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    public void bindData(final ClientManagerListBean bean, final int position) {
        nameView.setText(bean.name);
        // In editable mode every row shows checked and its layout is not clickable, so no header,
        // tag or listener is set up.
        if (adapter.editable) {
            checkBox.setChecked(true);
            layout.setClickable(false);
        } else {
            if (!TextUtils.isEmpty(adapter.sortLetterMap.get(position))) {
                divider.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(adapter.sortLetterMap.get(position));
            } else {
                divider.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
            }

            layout.setClickable(true);
            toggleSelection(position, false);

            // EditClientClickListener reads this position tag back on a tap.
            layout.setTag(position);
            layout.setOnClickListener(new EditClientClickListener(this));
        }
    }

    @Override
    public void initHolder(View view, int position) {
        titleView = (TextView) view.findViewById(R.id.edit_tv_textTitle);
        nameView = (TextView) view.findViewById(R.id.edit_tv_name);
        divider = view.findViewById(R.id.edit_view_div);
        layout = (LinearLayout) view.findViewById(R.id.edit_ll_item);
        checkBox = (CheckBox) view.findViewById(R.id.edit_cb_state);
    }

    @Override
    public void loadData(Object data, int position) {
        bindData((ClientManagerListBean) data, position);
    }
}
