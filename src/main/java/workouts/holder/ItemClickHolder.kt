/*
 * View holder over an ItemBinding's root that keeps the binding and an item click callback.
 */
package workouts.holder

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinding

class ItemClickHolder(
    val state: ItemBinding,
    val itemClickListener: (item: Any?) -> Unit
) : RecyclerView.ViewHolder(state.root) {

    companion object {
        const val ITEM_TYPE = 0
    }
}
