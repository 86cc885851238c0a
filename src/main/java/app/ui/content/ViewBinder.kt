/*
 * Handles an Event by storing its upper 32 bits as an index in `mainMenu`. It then saves the event
 * in the holder and recomputes height from the root view, writing the result into `fileInstaller`.
 * Because `shape` is fixed at 0, only this first branch runs. The fields are typed `Any?` and cast
 * back inside that branch.
 */
package app.ui.content

import android.content.ContentValues
import android.view.View
import androidx.compose.runtime.MutableIntState
import app.db.Entity
import app.layoututil.Event
import app.platform.Holder
import app.shared.SharedUi

class ViewBinder(
    viewHolder: Holder,
    contentUtils: View,
    fromMdUri: Int,
    mainMenu: MutableIntState,
    fileInstaller: MutableIntState,
) : (Any?) -> Any? {
    val shape: Int = 0
    val viewHolder: Any? = viewHolder
    val contentUtils: Any? = contentUtils
    val fromMdUri: Int = fromMdUri
    val mainMenu: Any? = mainMenu
    val fileInstaller: Any? = fileInstaller

    override operator fun invoke(arg: Any?): Any? =
        when (shape) {
            0 -> {
                val event = arg as Event
                // Only the high 32 bits are kept. For example, a value of 0x0000000500000003 gives
                // index 5.
                val index = (event.value shr 32).toInt()
                (mainMenu as MutableIntState).intValue = index
                val holder = viewHolder as Holder
                // The event is stored before `updateHeight` reads it back from the holder.
                holder.value = event
                SharedUi.updateHeight(
                    (contentUtils as View).rootView,
                    holder.value as Event,
                    fromMdUri,
                    IntCallbackLambda(fileInstaller as MutableIntState, 0),
                )
                Unit
            }
            else -> {
                val entity = arg as Entity
                entity.update(
                    viewHolder as String?,
                    fromMdUri,
                    contentUtils as ContentValues?,
                    mainMenu as String?,
                    @Suppress("UNCHECKED_CAST")
                    (fileInstaller as Array<Any?>?),
                )
            }
        }
}
