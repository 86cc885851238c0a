/*
 * Saved view state that records a position, an item count and a nested Parcelable after the base
 * class's own data.
 */
package app.pager;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.r3_2;

public final class PagerSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new r3_2(7);
    public int itemCount;
    public Parcelable layoutState;
    public int position;

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.position = parcel.readInt();
        this.itemCount = parcel.readInt();
        this.layoutState = parcel.readParcelable(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Writes position, itemCount and layoutState in that order. Both constructors read in the
        // same order, so adding or moving a field means changing all three places together.
        parcel.writeInt(this.position);
        parcel.writeInt(this.itemCount);
        parcel.writeParcelable(this.layoutState, i);
    }

    public PagerSavedState(Parcel parcel) {
        super(parcel);
        this.position = parcel.readInt();
        this.itemCount = parcel.readInt();
        // Passes a null class loader, leaving the choice of loader to Parcel, unlike the
        // two-argument constructor.
        this.layoutState = parcel.readParcelable(null);
    }
}
