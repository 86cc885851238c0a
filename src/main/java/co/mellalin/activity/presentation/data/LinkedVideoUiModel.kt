/*
 * Describes one linked video by id, name and URL; any of the three may be null.
 */
package co.mellalin.activity.presentation.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LinkedVideoUiModel(
    val videoId: Long?,
    val videoName: String?,
    val videoUrl: String?,
) : Parcelable
