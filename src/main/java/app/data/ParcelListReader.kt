package app.data

import android.os.Parcel
import android.os.Parcelable

object ParcelListReader {
    /**
     * A navigation args class's check of a required argument: reads the bundle with [owner]'s
     * class loader and tells whether [key] is in it. [name] names the bundle parameter.
     */
    @JvmStatic
    fun hasRequiredArgument(bundle: android.os.Bundle, name: String, owner: Class<*>, key: String): Boolean {
        bundle.classLoader = owner.classLoader
        return bundle.containsKey(key)
    }

    /**
     * Writes the presence [flag] and then [value], the layout of a present nullable Double.
     */
    @JvmStatic
    fun writeValue(parcel: Parcel, flag: Int, value: Double) {
        parcel.writeInt(flag)
        parcel.writeDouble(value)
    }

    /**
     * Reads one element with [creator] into [list] and returns the next index, [index] + [step].
     */
    @JvmStatic
    fun <T> addFromParcel(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
