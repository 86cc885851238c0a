/*
 * Binds a list of linked video entries to a RecyclerView, showing one button per entry labelled
 * with the video name. The only public constructor fixes kind at 0. Item counting, holder creation
 * and binding each branch on kind, and creation throws for any other kind. View holders are built
 * with a reference to this adapter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.client.R
import com.google.android.material.button.MaterialButton
import app.binding.CustomViewBinding
import kotlin.jvm.internal.j_2

/**
 * Backs one list: linked videos (0, moved to app.coach.editworkout.LinkedVideosAdapter); the habit tracker's tasks (1) are
 * app.ui.habittracker.HabitTaskAdapter, the progress pictures' list (2) app.progress2.ProgressSetAdapter.
 */
class MultiTypeAdapter2 private constructor(
    val kind: Int,
    val items: List<Any?>,
    val callback: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The onClick lambda is stored in the untyped callback field, and items are read back as
     * LinkedVideoUiModel when binding.
     */
    constructor(
        linkedVideoList: List<LinkedVideoUiModel>,
        onClick: () -> Unit
    ) : this(0, linkedVideoList, onClick)

    /**
     * Both branches return the list size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            0 -> items.size
            else -> items.size
        }
    }

    /**
     * Both kinds share type 0 and branch on kind instead.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Any kind other than 0 binds nothing and leaves the view as it was created.
        when (kind) {
            0 -> {
                val linkedVideoHolder = holder as LinkedVideoViewHolder
                val item = items[position] as LinkedVideoUiModel
                // The binding's content is the inflated root button itself, so this cast matches
                // the one in onCreateViewHolder.
                val button = linkedVideoHolder.binding.content as MaterialButton
                button.text = item.videoName
                // A new listener is set on each bind, which replaces the one left from the view's
                // previous position.
                button.setOnClickListener(AdapterClickListener(linkedVideoHolder.adapter, 0))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                // attachToRoot is false so that the RecyclerView adds the view itself. A null
                // result throws with the message rootView.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_adapter_linked_videos, parent, false)
                    ?: throw NullPointerException("rootView")
                val button = view as MaterialButton
                val binding = CustomViewBinding(button, 2, button)
                return LinkedVideoViewHolder(this, binding)
            }

            else -> throw IllegalArgumentException("No list of kind $kind")
        }
    }
}
