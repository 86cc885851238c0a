/*
 * Rebuilds the participants dialog's navigation argument from a Bundle, requiring a non-null
 * parcelable array under participants; an empty array is accepted.
 */
package app.messages.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import co.mellalin.messages.presentation.model.ParticipantUiModel

data class ParticipantsDialogArgs(
    public val participants: Array<ParticipantUiModel>,
) : NavArgs {
    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ParticipantsDialogArgs {
            bundle.setClassLoader(ParticipantsDialogArgs::class.java.classLoader)
            val `__participants`: Array<ParticipantUiModel>?
            if (bundle.containsKey("participants")) {
                // Every element is cast to ParticipantUiModel, so any other parcelable type throws
                // ClassCastException; a null array reaches the check below as null.
                `__participants` = bundle.getParcelableArray("participants")
                    ?.map { it as ParticipantUiModel }
                    ?.toTypedArray()
                if (`__participants` == null) {
                    throw IllegalArgumentException("Argument \"participants\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"participants\" is missing and does not have an android:defaultValue")
            }
            return ParticipantsDialogArgs(`__participants`)
        }
    }
}
