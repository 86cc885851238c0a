package co.mellalin.activity.presentation.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * An ArrayList subtype, so a video list can go where a Parcelable is required.
 */
@Keep
@Parcelize
class ListOfLinkedVideoUiModel : ArrayList<LinkedVideoUiModel>(), Parcelable
