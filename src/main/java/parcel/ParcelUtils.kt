package parcel

import android.os.Parcel

object ParcelUtils {
    /**
     * Writes [flag] and then [value], the layout of a present nullable Int.
     */
    @JvmStatic
    fun writeIntAndInteger(parcel: Parcel, flag: Int, value: Int) {
        parcel.writeInt(flag)
        parcel.writeInt(value)
    }
}
