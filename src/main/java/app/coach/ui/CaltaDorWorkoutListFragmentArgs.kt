/*
 * Reads the workout list screen's navigation arguments from a Bundle, where a non-null
 * ClientDetails must be stored under the key Client. fromBundle sets the class loader, checks that
 * ClientDetails is a Parcelable or Serializable type, and then reads the value. It throws
 * IllegalArgumentException when the key is absent or holds null.
 */
package app.coach.ui

import android.os.Bundle
import android.os.Parcelable
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow.ClientDetails
import java.io.Serializable

data class CaltaDorWorkoutListFragmentArgs(
    val Client: ClientDetails
) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CaltaDorWorkoutListFragmentArgs {
            // Setting the app's class loader lets the bundle rebuild the stored ClientDetails when
            // it reads it back.
            bundle.setClassLoader(CaltaDorWorkoutListFragmentArgs::class.java.classLoader)
            val __client : ClientDetails?
            if (bundle.containsKey("Client")) {
                // This checks the class, not the stored value, so it gives the same outcome on
                // every call.
                if (Parcelable::class.java.isAssignableFrom(ClientDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(ClientDetails::class.java)) {
                    __client = bundle.get("Client") as ClientDetails?
                } else {
                    throw UnsupportedOperationException(ClientDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__client == null) {
                    throw IllegalArgumentException("Argument \"Client\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"Client\" is missing and does not have an android:defaultValue")
            }
            return CaltaDorWorkoutListFragmentArgs(__client)
        }
    }
}
