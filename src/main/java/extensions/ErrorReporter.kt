package extensions

import androidx.fragment.app.Fragment
import app.logging.Logging

/** Where a screen reports a failure it has handled (R8's k_2.G0). */
object ErrorReporter {
    fun report(error: Throwable?) = Logging.logger.error(error, "Handled failure")
}

fun Fragment.errorReporter(): ErrorReporter = ErrorReporter
