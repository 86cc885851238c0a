package app.coach.editworkout

import co.mellalin.client.ui.coach.editworkout.AddExercisesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits briefly, then shows the library's exercises (or its empty view) on the main thread.
 */
class AddExercisesLoadCoroutine(
    private val fragment: AddExercisesFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // delay can be cancelled, so cancelling the scope within 500 ms skips the main-thread
        // step.
        delay(500L)
        withContext(Dispatchers.Main) { fragment.showExercises() }
    }
}
