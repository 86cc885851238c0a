package app.coach.editworkout

import android.os.Bundle
import androidx.navigation.NavArgs
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow.ClientDetails

/**
 * Navigation arguments of the workout editor: the workout (-1 for a new one) of the client, and for a
 * new one whether it is a habit or a rest day. workoutId and clientDetails are required.
 */
data class EditWorkoutFragmentArgs(
    val workoutId: Long,
    val clientDetails: ClientDetails,
    val isAddHabit: Boolean = false,
    val isCreateRestDay: Boolean = false,
) : NavArgs {
    /** A workout not yet saved (its id is -1). */
    val isNewWorkout: Boolean get() = workoutId == -1L

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditWorkoutFragmentArgs {
            bundle.classLoader = EditWorkoutFragmentArgs::class.java.classLoader
            require(bundle.containsKey("workoutId")) { "Required argument \"workoutId\" is missing" }
            @Suppress("DEPRECATION")
            val clientDetails = bundle.get("clientDetails") as ClientDetails?
                ?: throw IllegalArgumentException("Required argument \"clientDetails\" is missing or null")
            return EditWorkoutFragmentArgs(bundle.getLong("workoutId"), clientDetails,
                bundle.getBoolean("isAddHabit"), bundle.getBoolean("isCreateRestDay"))
        }
    }
}
