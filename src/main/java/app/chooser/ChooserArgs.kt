/*
 * Carries the chooser sheet's two navigation arguments, a list of MIME type patterns and a
 * single-file flag, and rebuilds them from a Bundle. A data class would compare and hash the array
 * by reference, so equals and hashCode are overridden to use the array's contents instead.
 * fromBundle requires both keys and throws IllegalArgumentException if either key is absent or the
 * array is null.
 */
package app.chooser

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Arrays

data class ChooserArgs(val mimeTypes: Array<String>, val singleFile: Boolean) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as app.chooser.ChooserArgs

        if (!mimeTypes.contentEquals(other.mimeTypes)) return false
        if (singleFile != other.singleFile) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the array's content hash with the flag using the usual 31 multiplier, so equal
        // instances always hash alike.
        var result = mimeTypes.contentHashCode()
        result = 31 * result + singleFile.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChooserBottomSheetDialogFragmentArgs(mimeTypes=" + Arrays.toString(mimeTypes) + ", singleFile=" + singleFile + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooserArgs {
            // Sets the class loader the bundle uses to unpack its values before any key is read.
            bundle.classLoader = ChooserArgs::class.java.classLoader
            val __mimeTypes : Array<String>
            if (bundle.containsKey("mimeTypes")) {
            	__mimeTypes = bundle.getStringArray("mimeTypes") ?: throw IllegalArgumentException("Argument \"mimeTypes\" is marked as non-null but was passed a null value.")
            } else {
            	throw IllegalArgumentException("Required argument \"mimeTypes\" is missing and does not have an android:defaultValue")
            }
            val __singleFile : Boolean
            if (bundle.containsKey("singleFile")) {
            	// getBoolean alone would return false for a missing key, so the containsKey check
            	// is what turns a missing flag into an error instead of a silent false.
            	__singleFile = bundle.getBoolean("singleFile")
            } else {
            	throw IllegalArgumentException("Required argument \"singleFile\" is missing and does not have an android:defaultValue")
            }
            return app.chooser.ChooserArgs(__mimeTypes, __singleFile)
        }
    }
}
