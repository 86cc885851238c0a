/*
 * Holds warm-up instruction text, optional linked videos and a habit flag; every field is mutable,
 * unlike LinkedVideoUiModel.
 */
package co.mellalin.activity.presentation.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class WarmupUiModel(
    var isHabit: Boolean,
    var instructions: String,
    var linkedVideos: List<LinkedVideoUiModel>?
) : Parcelable
