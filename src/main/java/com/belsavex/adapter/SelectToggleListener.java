/*
 * Toggles a destination's selection when its row is tapped, keeping the adapter's selectedCount in
 * step and refusing a new selection once the limit is reached.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.bean.pro.Destination;

class SelectToggleListener implements View.OnClickListener{
    final DestinationAttrHolder parent;
    final Destination destination;

    SelectToggleListener(DestinationAttrHolder parent, Destination destination) {
        this.parent = parent;
        this.destination = destination;
    }

    @Override
    public void onClick(View view) {
        // Selecting raises the count before flipping the flag; deselecting lowers it and clamps at
        // zero. With 5 already selected, tapping an unselected one only shows the toast.
        if (!destination.IsSelected) {
            // at most 5 destinations may be selected
            if (parent.adapter.selectedCount == 5) {
                parent.adapter.showSelectionLimitToast();
                return;
            }
            parent.adapter.selectedCount++;
            destination.IsSelected = !destination.IsSelected;
            parent.textView.setSelected(destination.IsSelected);
        }
        else {
            parent.adapter.selectedCount--;
            if (parent.adapter.selectedCount < 0) parent.adapter.selectedCount = 0;
            destination.IsSelected = !destination.IsSelected;
            parent.textView.setSelected(destination.IsSelected);
        }
    }

}
