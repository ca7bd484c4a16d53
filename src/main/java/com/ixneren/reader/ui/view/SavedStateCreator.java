/*
 * Creator callbacks for CustomViewPager.SavedState, as used by the support library's
 * ParcelableCompat. createFromParcel rebuilds a state from the parcel, passing the class loader
 * unchanged to the SavedState constructor, and newArray returns an array of the given size with
 * every slot null. Both interface methods only forward to public helpers.
 */
package com.ixneren.reader.ui.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<CustomViewPager.SavedState> {

    @Override
    public CustomViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return createState(in, loader);
    }

    @Override
    public CustomViewPager.SavedState[] newArray(int size) {
        return newStateArray(size);
    }

    public CustomViewPager.SavedState createState(Parcel in, ClassLoader loader) {
        return new CustomViewPager.SavedState(in, loader);
    }

    public CustomViewPager.SavedState[] newStateArray(int size) {
        return new CustomViewPager.SavedState[size];
    }

};
