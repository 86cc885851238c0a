/*
 * Rebuilds the delete-message dialog's navigation arguments from a Bundle: one required
 * conversation id and up to three optional message models, one per message kind. fromBundle reads
 * each optional key in turn and leaves its field null when the key is absent. It reads the id last
 * and builds the data class from all four values.
 */
package app.messages.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.messages.presentation.model.MessageFileUiModel
import co.mellalin.messages.presentation.model.MessageMediaUiModel
import java.io.Serializable

/**
 * Any mix of the three message fields may be null; nothing here enforces that exactly one is set.
 */
internal data class DeleteMessageDialogArgs(
    public val conversationId: Int,
    public val messageToDelete: MessageDetailUiModel? = null,
    public val mediaMessageToDelete: MessageMediaUiModel? = null,
    public val fileMessageToDelete: MessageFileUiModel? = null,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DeleteMessageDialogArgs {
            // The class loader is set before any get, so parcelled model classes can be
            // unmarshalled from the bundle.
            val messageToDelete: MessageDetailUiModel?
            bundle.setClassLoader(DeleteMessageDialogArgs::class.java.classLoader)
            if (bundle.containsKey("messageToDelete")) {
                // The check tests the declared model class, not the stored value, so it gives the
                // same result on every call; it only runs when the key is present.
                if (!Parcelable::class.java.isAssignableFrom(MessageDetailUiModel::class.java) &&
                        !Serializable::class.java.isAssignableFrom(MessageDetailUiModel::class.java)) {
                    throw UnsupportedOperationException(MessageDetailUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored null reads back as null; a value of another type makes the cast throw
                // ClassCastException.
                @Suppress("UNCHECKED_CAST")
                messageToDelete = bundle.get("messageToDelete") as MessageDetailUiModel?
            } else {
                messageToDelete = null
            }
            val mediaMessageToDelete: MessageMediaUiModel?
            if (bundle.containsKey("mediaMessageToDelete")) {
                if (!Parcelable::class.java.isAssignableFrom(MessageMediaUiModel::class.java) &&
                        !Serializable::class.java.isAssignableFrom(MessageMediaUiModel::class.java)) {
                    throw UnsupportedOperationException(MessageMediaUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                @Suppress("UNCHECKED_CAST")
                mediaMessageToDelete = bundle.get("mediaMessageToDelete") as MessageMediaUiModel?
            } else {
                mediaMessageToDelete = null
            }
            val fileMessageToDelete: MessageFileUiModel?
            if (bundle.containsKey("fileMessageToDelete")) {
                if (!Parcelable::class.java.isAssignableFrom(MessageFileUiModel::class.java) &&
                        !Serializable::class.java.isAssignableFrom(MessageFileUiModel::class.java)) {
                    throw UnsupportedOperationException(MessageFileUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                @Suppress("UNCHECKED_CAST")
                fileMessageToDelete = bundle.get("fileMessageToDelete") as MessageFileUiModel?
            } else {
                fileMessageToDelete = null
            }
            val conversationId : Int
            // The id has no default, so a bundle without it throws even when a message key is
            // present, and only after the three message keys were read.
            if (bundle.containsKey("conversationId")) {
                conversationId = bundle.getInt("conversationId")
            } else {
                throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
            }
            return DeleteMessageDialogArgs(conversationId, messageToDelete, mediaMessageToDelete, fileMessageToDelete)
        }
    }
}
