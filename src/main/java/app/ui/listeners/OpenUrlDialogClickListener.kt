package app.ui.listeners

import android.content.Context
import android.content.DialogInterface
import kotlin.jvm.internal.k_2

class OpenUrlDialogClickListener(
        private val context: Context,
        private val kind: Int,
        private val url: String
) : DialogInterface.OnClickListener {

    /**
     * Both kinds pass context and url to k_2.K1 and then dismiss. The button index is not used.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        // 0: open attachment dialog, otherwise: leave app dialog
        when (kind) {
            0 -> {
                k_2.K1(context, url)
                di.dismiss()
            }
            else -> {
                k_2.K1(context, url)
                di.dismiss()
            }
        }
    }
}
