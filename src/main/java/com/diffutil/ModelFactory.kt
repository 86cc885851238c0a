package com.diffutil

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callback for list models: [sameItem] tells whether two models are the same item, and
 * equals whether its content changed. [kind] tells the callbacks of the different models apart.
 */
class ModelFactory<T : Any>(
    private val sameItem: (T, T) -> Boolean,
    val kind: Int
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = sameItem(oldItem, newItem)

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
