package app.rows

import app.binding.MetricGroupTitleBinding

/**
 * Section header holder.
 */
class SectionViewHolder(
    val binding: MetricGroupTitleBinding,
) : BaseRowViewHolder(binding.root) {
}
