package app.ui.listeners

import android.content.DialogInterface
import app.core.Environment2
import kotlin.jvm.internal.Ref

/** The environment picker's rows (MultiActionDialogClickListener kind 5): the tapped row's environment is kept in [environment]. */
class EnvironmentPickListener(private val environment: Ref.ObjectRef<Environment2?>) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        // Index order must match the picker's item order, and any other index falls back
        // to PRODUCTION. This only records the choice; EnvironmentSelectListener applies it.
        environment.element = when (which) {
            0 -> {
                Environment2.PRODUCTION
            }
            1 -> {
                Environment2.STAGING
            }
            2 -> {
                Environment2.LOCAL
            }
            3 -> {
                Environment2.QA
            }
            else -> Environment2.PRODUCTION
        }
    }
}
