package app.workout.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the workout detail list. */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
