/*
 * Holds cool-down instruction text and an optional list of linked videos, and can be written to a
 * Parcel through Parcelize.
 */
package co.mellalin.activity.presentation.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CoolDownUiModel(
    var instructions: String,
    var linkedVideos: List<LinkedVideoUiModel>?
) : Parcelable
