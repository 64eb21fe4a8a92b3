/*
 * Parcelable creator that rebuilds SwitchButton$SavedState objects from a parcel and allocates
 * arrays of them for the parceling framework.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new SwitchButton$SavedState(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SwitchButton$SavedState[size];
    }
}
