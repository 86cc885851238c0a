/*
 * Holds the title binding for a month header row in the metric list.
 */
package app.callback

import app.binding.MetricGroupTitleBinding

class DateHeaderViewHolder(
    val binding: MetricGroupTitleBinding
) : MetricDetailViewHolder(binding.root)
