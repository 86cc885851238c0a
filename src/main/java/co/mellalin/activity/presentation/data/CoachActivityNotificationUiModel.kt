/*
 * Flattens a coach's activity notification into an Android Parcel and rebuilds it from one. The
 * parcel stores no field names, so writeToParcel and createFromParcel must handle the fields in
 * the same order and with the same encodings.
 */
package co.mellalin.activity.presentation.data

import android.os.Parcel
import android.os.Parcelable
import app.coach.model.ActivityNotificationType
import app.widget.RemainingTime

data class CoachActivityNotificationUiModel(
    val id: Int,
    val nameClient: String,
    val clientId: Int,
    val workoutName: String,
    var isRead: Boolean,
    val time: RemainingTime?,
    val event: ActivityNotificationType,
    val clientImage: String,
    val targetId: Long,
    val associatedNotificationByWorkout: List<Long>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(nameClient)
        writeInt(clientId)
        writeString(workoutName)
        // The Boolean is stored as an int, and the reader treats only 1 as true.
        writeInt(if (isRead) 1 else 0)
        writeParcelable(time, flags)
        // The enum is stored by its constant name. On read, valueOf throws if the name is unknown,
        // or if a null string was turned into an empty one.
        writeString(event.name)
        writeString(clientImage)
        writeLong(targetId)
        // The list is written as its size followed by each element
        writeInt(associatedNotificationByWorkout.size)
        associatedNotificationByWorkout.forEach { writeLong(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoachActivityNotificationUiModel> {
        override fun createFromParcel(parcel: Parcel): CoachActivityNotificationUiModel {
            return CoachActivityNotificationUiModel(
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readInt() == 1,
                parcel.readParcelable(RemainingTime::class.java.classLoader),
                ActivityNotificationType.valueOf(parcel.readString().orEmpty()),
                parcel.readString().orEmpty(),
                parcel.readLong(),
                List(parcel.readInt()) { parcel.readLong() }
            )
        }

        override fun newArray(size: Int): Array<CoachActivityNotificationUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
