/*
 * Holds the five string navigation arguments of the wearables screen and rebuilds them from a
 * Bundle. Each argument follows one rule: a missing key gives an empty string, while a key present
 * with a null value throws IllegalArgumentException. For example, a bundle that maps accessedFrom
 * to null fails, while one without accessedFrom yields an empty accessedFrom.
 */
package app.wearables3

import android.os.Bundle
import androidx.navigation.NavArgs

data class WearablesFragmentArgs(
        val newWearableConnectionStatus: String,
        val accessedFrom: String,
        val terraNewlyGenerateUserId: String,
        val terraNewlyAddedProvider: String,
        val mellalinClientId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WearablesFragmentArgs {
            // Sets the loader the bundle uses when it unparcels values, before any key is read.
            bundle.setClassLoader(WearablesFragmentArgs::class.java.classLoader)
            // containsKey separates an absent key from one stored as null, which getString alone
            // would return the same way.
            val newWearableConnectionStatus: String = if (bundle.containsKey("newWearableConnectionStatus")) {
                bundle.getString("newWearableConnectionStatus")
                    ?: throw IllegalArgumentException("Argument \"newWearableConnectionStatus\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val accessedFrom: String = if (bundle.containsKey("accessedFrom")) {
                bundle.getString("accessedFrom")
                    ?: throw IllegalArgumentException("Argument \"accessedFrom\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val terraNewlyGenerateUserId: String = if (bundle.containsKey("terraNewlyGenerateUserId")) {
                bundle.getString("terraNewlyGenerateUserId")
                    ?: throw IllegalArgumentException("Argument \"terraNewlyGenerateUserId\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val terraNewlyAddedProvider: String = if (bundle.containsKey("terraNewlyAddedProvider")) {
                bundle.getString("terraNewlyAddedProvider")
                    ?: throw IllegalArgumentException("Argument \"terraNewlyAddedProvider\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val mellalinClientId: String = if (bundle.containsKey("mellalinClientId")) {
                bundle.getString("mellalinClientId")
                    ?: throw IllegalArgumentException("Argument \"mellalinClientId\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            // Arguments are passed in declaration order. As a data class, two instances are equal
            // when all five strings match.
            return WearablesFragmentArgs(newWearableConnectionStatus, accessedFrom, terraNewlyGenerateUserId, terraNewlyAddedProvider, mellalinClientId)
        }
    }
}
