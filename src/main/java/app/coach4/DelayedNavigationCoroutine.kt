/*
 * Waits 250 ms, then on the main dispatcher moves the given fragment's NavController to the
 * edit-workout destination with args, which may be null.
 */
package app.coach4

import android.os.Bundle

import androidx.navigation.fragment.findNavController

import co.mellalin.client.R
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedNavigationCoroutine(fragment: CoachWorkoutDetailFragment, args: Bundle?) {
    delay(250)
    // Navigation has to run on the main thread whatever dispatcher the caller suspends on.
    withContext(Dispatchers.Main) {
        with(fragment){
            findNavController().navigate(R.id.action_coachWorkoutDetailFragment_to_editWorkoutFragment,args)
        }
    }
}
