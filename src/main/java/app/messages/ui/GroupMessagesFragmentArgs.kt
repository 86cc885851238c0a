/*
 * Rebuilds the group messages screen's navigation arguments from a Bundle. conversationID and
 * isTrainer are required. title and imageUrl fall back to an empty string when their key is
 * absent, but throw when the key holds null.
 */
package app.messages.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class GroupMessagesFragmentArgs(
    val conversationID: Int,
    val isTrainer: Boolean,
    val title: String,
    val imageUrl: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupMessagesFragmentArgs {
            bundle.setClassLoader(GroupMessagesFragmentArgs::class.java.classLoader)
            val `__conversationId`: Int
            // The key check is what makes this argument required, since getInt alone would yield 0
            // for a missing key.
            if (bundle.containsKey("conversationID")) {
                `__conversationId` = bundle.getInt("conversationID")
            } else {
                throw IllegalArgumentException("Required argument \"conversationID\" is missing and does not have an android:defaultValue")
            }
            val `__title`: String?
            if (bundle.containsKey("title")) {
                `__title` = bundle.getString("title")
                // A present key with a null value is rejected rather than replaced by the default.
                if (`__title` == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                `__title` = ""
            }
            val `__imageUrl`: String?
            if (bundle.containsKey("imageUrl")) {
                `__imageUrl` = bundle.getString("imageUrl")
                if (`__imageUrl` == null) {
                    throw IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                `__imageUrl` = ""
            }
            val `__isTrainer`: Boolean
            // As with conversationID, getBoolean would return false for a missing key, so absence
            // has to be caught here.
            if (bundle.containsKey("isTrainer")) {
                `__isTrainer` = bundle.getBoolean("isTrainer")
            } else {
                throw IllegalArgumentException("Required argument \"isTrainer\" is missing and does not have an android:defaultValue")
            }
            // Values are read in bundle order but passed in constructor order: id, isTrainer,
            // title, imageUrl.
            return GroupMessagesFragmentArgs(
                `__conversationId`,
                `__isTrainer`,
                `__title`,
                `__imageUrl`
            )
        }
    }
}
