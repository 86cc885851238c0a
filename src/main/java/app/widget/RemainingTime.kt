/*
 * A parcelable value that pairs an optional DateTime with an int amount and a DateStatus, and is
 * rebuilt through a shared ParcelCreator.
 */
package app.widget

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import org.joda.time.DateTime

/**
 * Represents a remaining amount of time
 */
data class RemainingTime(val dateTime: DateTime?,
                         val valueTime: Int,
                         val timeType: DateStatus) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemainingTime> = ParcelCreator(18)
    }

    override fun describeContents(): Int = 0

    /**
     * The DateTime is written as a Serializable and the status as its name, so the reader has to
     * take the serializable, the int and then that string, in this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(dateTime)
        out.writeInt(valueTime)
        out.writeString(timeType.name)
    }

}
