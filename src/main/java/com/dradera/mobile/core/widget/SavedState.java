/*
 * Carries an int position through a view's saved state. writeToParcel writes the superclass state
 * and then the position, and CREATOR rebuilds the object through the private Parcel constructor,
 * which reads them in the same order.
 */
package com.dradera.mobile.core.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState {

    int position;

    @SuppressWarnings("UnusedDeclaration") public static final Parcelable.Creator<SavedState> CREATOR
            = new SavedStateCreator();

    private SavedState(Parcel in) {
        super(in);
        // This read must follow super(in), mirroring the write order; if the two sides get out of
        // step, the restored state is corrupted.
        position = in.readInt();
    }

    public SavedState(Parcelable superState) {
        // Position stays 0 here until the caller sets it before the state is written.
        super(superState);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(position);
    }

    static class SavedStateCreator implements Parcelable.Creator<SavedState> {

        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }

    }

}
