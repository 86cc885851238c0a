/*
 * Reads the full-screen image screen's navigation argument back out of a Bundle. fromBundle
 * requires the imageUiModel key, checks that the model type can be stored in a Bundle, and rejects
 * a null value, so a returned instance always holds a non-null model.
 */
package app.progress2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.mellalin.progress.presentation.model.ImageFullScreenUiModel
import java.io.Serializable

data class ImageFullScreenFragmentArgs(val imageUiModel: ImageFullScreenUiModel) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageFullScreenFragmentArgs {
            // Set before any read so the bundle can unmarshal the model class with this class's
            // loader.
            bundle.setClassLoader(ImageFullScreenFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("imageUiModel")) {
                throw IllegalArgumentException("Required argument \"imageUiModel\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ImageFullScreenUiModel::class.java)
                && !Serializable::class.java.isAssignableFrom(ImageFullScreenUiModel::class.java)
            ) {
                throw UnsupportedOperationException(
                    ImageFullScreenUiModel::class.java.name
                        .plus(" must implement Parcelable or Serializable or must be an Enum.")
                )
            }
            // The untyped value is cast to a nullable model, so a key stored with a null value
            // reaches the check below instead of failing the cast.
            val imageUiModel = bundle.get("imageUiModel") as ImageFullScreenUiModel?
            if (imageUiModel == null) {
                throw IllegalArgumentException("Argument \"imageUiModel\" is marked as non-null but was passed a null value.")
            }
            return ImageFullScreenFragmentArgs(imageUiModel)
        }
    }
}
