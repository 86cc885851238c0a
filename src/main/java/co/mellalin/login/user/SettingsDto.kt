/*
 * Carries eight optional notification and workout settings, mapped one-to-one onto JSON keys and
 * flattened into a Parcel. Each nullable field is written as a presence int, 0 for null and 1 for
 * set. When the field is set, one more int follows with the value, and booleans become 1 or 0. The
 * field order in writeToParcel is the wire format, so code rebuilding the object from the Parcel
 * must read the same fields in the same order.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.auth.MultiTypeParcelCreator

@JsonClass(generateAdapter = true)
data class SettingsDto(
    @Json(name = "dailyWorkoutEmails")
    val dailyWorkoutEmails: Boolean?,
    @Json(name = "workoutsThreshold")
    val workoutsThreshold: Int?,
    @Json(name = "missedWorkoutEmails")
    val missedWorkoutEmails: Boolean?,
    @Json(name = "weeklyDigest")
    val weeklyDigest: Boolean?,
    @Json(name = "overrideDefaults")
    val overrideDefaults: Boolean?,
    @Json(name = "newMessageEmails")
    val newMessageEmails: Boolean?,
    @Json(name = "currentWeekOnly")
    val currentWeekOnly: Boolean?,
    @Json(name = "newCommentEmails")
    val newCommentEmails: Boolean?
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: dailyWorkoutEmails=true, workoutsThreshold=null and the other six set to false.
     * This writes 1,1 then 0, then 1,0 six times, 15 ints in all.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.dailyWorkoutEmails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.dailyWorkoutEmails) 1 else 0)
        }

        if (this.workoutsThreshold == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.workoutsThreshold)
        }

        if (this.missedWorkoutEmails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.missedWorkoutEmails) 1 else 0)
        }

        if (this.weeklyDigest == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.weeklyDigest) 1 else 0)
        }
        if (this.overrideDefaults == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.overrideDefaults) 1 else 0)
        }
        if (this.newMessageEmails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.newMessageEmails) 1 else 0)
        }
        if (this.currentWeekOnly == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.currentWeekOnly) 1 else 0)
        }
        if (this.newCommentEmails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.newCommentEmails) 1 else 0)
        }
    }

    companion object {
        @JvmField //@JvmField annotation is necessary to expose the field directly to static code
        final val CREATOR: Parcelable.Creator<SettingsDto> = MultiTypeParcelCreator<SettingsDto>(0)
    }
}
