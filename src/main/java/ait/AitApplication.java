/*
 * Immutable pair of an integer control code and a URL, built by AitTableParser and carried as a
 * k0_2 entry, with Parcelable support so it can be written to a Parcel; its k0_2 hooks add
 * nothing, as F and o0 return null and t0 ignores its target.
 */
package ait;

import android.os.Parcel;
import android.os.Parcelable;

import x4.i0_2;
import x4.k0_2;
import x4.s_2;

public final class AitApplication implements k0_2 {

    public final int controlCode;

    public final String url;

    public AitApplication(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final s_2 F() {
        return null;
    }

    @Override
    public final byte[] o0() {
        return null;
    }

    @Override
    public final void t0(i0_2 target) {

    }

    @Override
    public final String toString() {
        return new StringBuilder().append("Ait(controlCode=").append(controlCode).append("," + "url=").append(url).append(")").toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The URL is written before the control code, so any reader of this parcel must take the
     * fields in that same order.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
        parcel.writeInt(controlCode);
    }

    public static final android.os.Parcelable.Creator<AitApplication> CREATOR = new android.support.v4.media.a_2(20);
}
