package coach.activity.ui

import app.binding.TextBinding

/** A letter heading an exercise of the coach's workout review. */
class SectionHeaderViewHolder(val binding: TextBinding) : BaseViewHolder(binding)
