/*
 * Base RecyclerView holder that accepts any view binding and uses its root view as the item view.
 */
package coach.activity.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
