/*
 * Click handler for one image row. It flips the row's checkbox, then adds or removes the row's
 * path in the adapter's shared selection list, refusing to add a tenth path.
 */
package com.belsavex.picture.adapter;

import android.view.View;

class CheckClickListener implements View.OnClickListener {

    final ImageListAdapter adapter;
    final ImageViewHolder holder;
    final String path;

    CheckClickListener(ImageListAdapter adapter, ImageViewHolder holder, String path) {
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") View v) {
        boolean checked = holder.checkBox.isChecked();
        // The box is toggled before the limit check, which is why the full branch has to set it
        // back to unchecked.
        holder.checkBox.setChecked(!checked);

        if (!checked) {
            // The cap is nine paths: with 9 already selected, the add is refused and
            // onSelectLimit(0) is reported instead.
            if (adapter.selectedPaths.size() < 9) {
                adapter.addSelected(path);
            } else {
                holder.checkBox.setChecked(false);
                adapter.listener.onSelectLimit(0);
            }
        } else {
            adapter.removeSelected(path);
        }
    }
}
