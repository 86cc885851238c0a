/*
 * A navigation argument that holds an array of AttachmentDto for the nutrition documents screen
 * and is rebuilt from a Bundle of parcelables. Equality, hashing and the text form all use the
 * array's contents, not its reference.
 */
package app.nutrition

import android.os.Bundle
import co.mellalin.upload.AttachmentDto
import androidx.navigation.NavArgs
import java.util.Arrays

data class NutritionDocumentsArgs(val attachments: Array<out AttachmentDto>) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as app.nutrition.NutritionDocumentsArgs

        if (!attachments.contentEquals(other.attachments)) return false

        return true
    }

    override fun hashCode(): Int {
        return attachments.contentHashCode()
    }

    override fun toString(): String {
        return "NutritionDocumentsFragmentArgs(attachments=" + Arrays.toString(attachments) + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NutritionDocumentsArgs {
            bundle.classLoader = NutritionDocumentsArgs::class.java.classLoader
            val __attachments : Array<AttachmentDto>?
            if (bundle.containsKey("attachments")) {
                // getParcelableArray returns a Parcelable array that cannot be cast as a whole to
                // an AttachmentDto array, so each element is cast on its own and copied into a new
                // typed array. Any element that is not an AttachmentDto throws ClassCastException.
                @Suppress("UNCHECKED_CAST")
            	__attachments = bundle.getParcelableArray("attachments")?.let { rawValue ->
                    rawValue.map {
                        it as AttachmentDto
                    }.toTypedArray()
                }
            } else {
            	throw IllegalArgumentException("Required argument \"attachments\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null arrives here as null and is rejected; a missing
            // key has already thrown above.
            requireNotNull(__attachments) { "Argument \"attachments\" is marked as non-null but was passed a null value." }
            return NutritionDocumentsArgs(__attachments)
        }
    }
}
