package parcelutil

import android.os.Parcel

object ParcelWriters {
    /**
     * Writes the presence [flag] and then [value], the layout of a present nullable Int.
     */
    @JvmStatic
    fun writeFlaggedInt(parcel: Parcel, flag: Int, value: Int) {
        parcel.writeInt(flag)
        parcel.writeInt(value)
    }
}
