package app.support

import android.os.Bundle
import androidx.navigation.NavController

/** Follows the action only when the current destination has it, so a second tap during the move does nothing. */
fun NavController.navigateSafe(actionId: Int, args: Bundle? = null) {
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, args)
    }
}
