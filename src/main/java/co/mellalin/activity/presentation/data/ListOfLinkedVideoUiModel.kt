package co.mellalin.activity.presentation.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * An ArrayList subtype, so a video list can go where a Parcelable is required; its videos are written one by one.
 */
@Keep
@Parcelize
class ListOfLinkedVideoUiModel : ArrayList<LinkedVideoUiModel>(), Parcelable {
    companion object : Parceler<ListOfLinkedVideoUiModel> {
        override fun ListOfLinkedVideoUiModel.write(parcel: Parcel, flags: Int) = parcel.writeList(this)

        override fun create(parcel: Parcel) =
            ListOfLinkedVideoUiModel().apply { parcel.readList(this, LinkedVideoUiModel::class.java.classLoader) }
    }
}
