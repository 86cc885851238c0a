package app.rows

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the coach's client lists: a section header or a client. */
abstract class BaseRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
