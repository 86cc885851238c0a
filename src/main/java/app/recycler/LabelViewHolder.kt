/*
 * A list row holder whose view is the title binding's root.
 */
package app.recycler

import app.binding.MetricGroupTitleBinding

internal class LabelViewHolder(val binding: MetricGroupTitleBinding) : BaseRecyclerAdapter(binding.root)
