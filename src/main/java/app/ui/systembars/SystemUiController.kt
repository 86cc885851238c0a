package app.ui.systembars

import android.view.View
import android.view.Window
import app.insets.InsetsController

/** Holds a window and, when there is one, an [InsetsController] for it and the view. */
class SystemUiController(view: View, window: Window?) : WindowController {
    /**
     * Null when no window is given; the view alone gets no insets controller.
     */
    val controller: InsetsController? = if (window != null) InsetsController(view, window) else null
    val window: Window? = window
}
