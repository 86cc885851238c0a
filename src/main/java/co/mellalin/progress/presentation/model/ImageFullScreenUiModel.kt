/*
 * Parcelable value pairing an image URL with its title and description.
 */
package co.mellalin.progress.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageFullScreenUiModel(
    val imageUrl: String,
    val title: String,
    val description: String,
) : Parcelable
