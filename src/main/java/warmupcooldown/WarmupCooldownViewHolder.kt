package warmupcooldown

import app.binding.WarmupCooldownItemBinding
import coach.activity.ui.BaseViewHolder

/** The warm-up's or the cool-down's text in the coach's workout review. */
class WarmupCooldownViewHolder(val binding: WarmupCooldownItemBinding) : BaseViewHolder(binding)
