/*
 * Carries a view's scroll position through state saving: writeToParcel appends it after the parent
 * state, and the creator rebuilds it by reading in the same order.
 */
package com.dradera.mobile.core.widget.indicator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class IndicatorSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<IndicatorSavedState> CREATOR = new SavedStateCreator();

    /**
     * Starts at 0 when built from a superState, so it must be set before writeToParcel or 0 is
     * written.
     */
    int scrollPosition;

    private IndicatorSavedState(Parcel in) {
        super(in);
        // Read after super(in) so the int lines up with the order writeToParcel used.
        this.scrollPosition = in.readInt();
    }

    public IndicatorSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(scrollPosition);
    }

    static class SavedStateCreator implements Parcelable.Creator<IndicatorSavedState> {

        @Override
        public IndicatorSavedState createFromParcel(Parcel in) {
            return new IndicatorSavedState(in);
        }

        @Override
        public IndicatorSavedState[] newArray(int size) {
            return new IndicatorSavedState[size];
        }

    }
}
