package parcelutil

import android.os.Parcel

/**
 * Writes of a present nullable value: the presence [flag], then the value.
 */
object ParcelWriter {
    @JvmStatic
    fun writeDouble(parcel: Parcel, flag: Int, value: Double) {
        parcel.writeInt(flag)
        parcel.writeDouble(value)
    }

    @JvmStatic
    fun writeInt(parcel: Parcel, flag: Int, value: Int) {
        parcel.writeInt(flag)
        parcel.writeInt(value)
    }

    /** A Boolean is written as an int, 1 for true. */
    @JvmStatic
    fun writeBoolean(parcel: Parcel, flag: Int, value: Boolean) {
        parcel.writeInt(flag)
        parcel.writeInt(if (value) 1 else 0)
    }
}
