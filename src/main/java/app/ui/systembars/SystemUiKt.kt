package app.ui.systembars

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalView
import app.ui.window.WindowHolder
import app.ui.window.WindowHolderView

/** Black at 30% opacity. */
val blackScrim = Color(0f, 0f, 0f, 0.3f)

/** Lays [blackScrim] over the given color. */
val applyBlackScrim: (Color) -> Color = { original -> blackScrim.compositeOver(original) }

/**
 * Creates and remembers a [SystemUiController] for the current view and the window it is shown in.
 */
@Composable
public fun rememberSystemUiController(
): SystemUiController {
    val parent = LocalView.current.parent
    // A hosting WindowHolderView supplies its window first; only without one is the activity
    // behind the view's context searched.
    val window = (if (parent is WindowHolderView) (parent as WindowHolder).window else null)
        ?: LocalView.current.context.findWindow()
    val view = LocalView.current

    // Keyed on both, so a new controller is built only when the view or the window changes.
    return remember(view, window) { SystemUiController(view, window) }
}

/** The window of the activity this context wraps, if there is one. */
private tailrec fun Context.findWindow(): Window? =
    when (this) {
        is Activity -> window
        is ContextWrapper -> baseContext.findWindow()
        else -> null
    }
