package coach.activity.ui

import androidx.recyclerview.widget.RecyclerView
import layout.RootBinding

/**
 * Common base so every activity row holder is built from its binding's root view.
 */
abstract class BaseViewHolder(binding: RootBinding) : RecyclerView.ViewHolder(binding.root)
