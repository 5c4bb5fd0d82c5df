/*
 * Renders one phone contact in the import list, with an optional letter header and a state label.
 * On each bind, toggleSelection(position, false, layout) checks the adapter's selectedKeys map. It
 * marks contacts that are already imported and disables their rows; the other rows show their
 * check state. A tap toggles the contact in selectedContacts only when the adapter's keyword
 * equals ACE_MainView's simple class name.
 */
package com.belsavex.clientManagerModule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.clientManagerModule.activityes.ACE_ClientInputBooks;
import com.belsavex.clientManagerModule.activityes.ACE_MainView;
import com.belsavex.utils.CommonUtils;

class InputClientBooksViewHolder extends ItemRenderer {

    private TextView titleView;
    private TextView nameView;
    private TextView stateView;
    private LinearLayout layout;
    private View divider;

    final InputClientBooksAdapter adapter;

    InputClientBooksViewHolder(InputClientBooksAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Looks the contact up through adapter.getItem, so selectedContacts tracks contact objects
     * rather than positions.
     */
    final void toggleSelection(Integer position, boolean fromClick, View view) {
        ACE_ClientInputBooks.SimpleContact object = (ACE_ClientInputBooks.SimpleContact) adapter.getItem(position);
        if (fromClick) {
            //这里选中了导入列表中的人
            if (adapter.selectedContacts.contains(object)) {
                adapter.selectedContacts.remove(object);
                adapter.showCheckState(stateView, object);
            } else {
                adapter.selectedContacts.add(object);
                adapter.showSelectedIcon(stateView);
            }
        } else {
            // 这里是刚打开导入列表
            if (adapter.selectedKeys.containsKey(object.name + object.mobile)) {
                stateView.setText("已导入");
                stateView.setCompoundDrawables(null, null, null, null);
                // view must be non-null on this path; bindData passes the row layout.
                view.setEnabled(false);
            } else {
                adapter.showCheckState(stateView, object);
                view.setEnabled(true);
            }
        }
    }

    public void bindData(final ACE_ClientInputBooks.SimpleContact bean, final int position) {
        nameView.setText(bean.name);

        if (!TextUtils.isEmpty(adapter.sortLetterMap.get(position))) {
            divider.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(adapter.sortLetterMap.get(position));
        } else {
            divider.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        // Runs on every bind, so a reused row drops the enabled state and label of its previous
        // contact.
        toggleSelection(position, false, layout);

        // For any other keyword, rows get no click listener here and only display state.
        if (CommonUtils.getClassSimpleName(ACE_MainView.class).equals(adapter.keyword)) {
            layout.setTag(position);
            layout.setOnClickListener(new InputClientBooksClickListener(this));
        }
    }

    @Override
    public void initHolder(View view, int position) {
        titleView = (TextView) view.findViewById(R.id.input_books_tv_textTitle);
        stateView = (TextView) view.findViewById(R.id.input_books_tv_input_state);
        layout = (LinearLayout) view.findViewById(R.id.input_books_ll_item);
        nameView = (TextView) view.findViewById(R.id.input_books_tv_name);
        divider = view.findViewById(R.id.input_books_div);
    }

    @Override
    public void loadData(Object data, int position) {
        bindData((ACE_ClientInputBooks.SimpleContact) data, position);
    }
}
