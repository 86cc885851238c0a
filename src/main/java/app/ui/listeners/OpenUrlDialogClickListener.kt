package app.ui.listeners

import android.content.Context
import android.content.DialogInterface
import extensions.openUrl

class OpenUrlDialogClickListener(
        private val context: Context,
        private val kind: Int,
        private val url: String
) : DialogInterface.OnClickListener {

    /**
     * Both kinds open url through openUrl and then dismiss. The button index is not used.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        // 0: open attachment dialog, otherwise: leave app dialog
        when (kind) {
            0 -> {
                context.openUrl(url)
                di.dismiss()
            }
            else -> {
                context.openUrl(url)
                di.dismiss()
            }
        }
    }
}
