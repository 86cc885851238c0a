/*
 * Kinds of workout section; @Keep preserves them under code shrinking.
 */
package co.mellalin.client.ui.coach.editworkout

import androidx.annotation.Keep

@Keep
enum class WorkoutType {
    WARMUP,
    EXERCISE,
    COOLDOWN,
    CIRCUIT,
    CIRCUIT_CREATION
}
