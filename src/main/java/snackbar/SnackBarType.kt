package snackbar

import androidx.annotation.ColorRes
import co.mellalin.client.R

/** The kind of a TransientSnackBar, which sets its background colour. */
enum class SnackBarType(@ColorRes val colorRes: Int) {
    Connected(R.color.primary_green),
    Warning(R.color.warning_orange),
}
