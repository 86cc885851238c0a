/*
 * Holds two optional feature flags read from the keys Wearable and habit_tracking, and writes them
 * to a parcel as ints that each begin with a presence flag.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.parcel2.ParcelCreator

@JsonClass(generateAdapter = true)
data class GatedFeatures(
    @Json(name="Wearable") val isWearablesAccessEnabled: Boolean?,
    @Json(name="habit_tracking") val isHabitTrackingAccessEnabled: Boolean?
):Parcelable {
    /**
     * Each flag takes one int when null and two when set. For example, true writes 1 then 1, false
     * writes 1 then 0, and null writes 0.
     */
    override fun writeToParcel(out:Parcel, flags:Int) {
        // Writes a presence flag, then the value as 0 or 1 when present.
        fun Parcel.writeBoolean(boolean: Boolean?) {
            if(boolean == null) writeInt(0) else {
                writeInt(1)
                writeInt(if(boolean) 1 else 0)
            }
        }
        out.writeBoolean(isWearablesAccessEnabled)
        out.writeBoolean(isHabitTrackingAccessEnabled)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GatedFeatures> = ParcelCreator(25)
    }
}
