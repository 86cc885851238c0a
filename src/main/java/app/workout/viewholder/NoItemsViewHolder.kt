package app.workout.viewholder

import android.view.ViewGroup
import co.mellalin.client.R
import views.ViewUtils

/** Spacer after the last exercise of a group; binds nothing. */
class NoItemsViewHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_workout_item_divider))
