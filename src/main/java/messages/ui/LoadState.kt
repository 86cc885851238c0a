package messages.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the message list's row holders; the row view is inflated by the subclass.
 */
abstract class LoadState(itemView: View) : RecyclerView.ViewHolder(itemView)
