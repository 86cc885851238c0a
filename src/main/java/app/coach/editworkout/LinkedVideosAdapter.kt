package app.coach.editworkout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.client.R
import com.google.android.material.button.MaterialButton

/**
 * The linked videos of a warm-up, cool-down, exercise or circuit, one button each named by its video
 * (MultiTypeAdapter2's kind 0, moved here); a tap runs onClick.
 */
class LinkedVideosAdapter(
    private val linkedVideoList: List<LinkedVideoUiModel>,
    private val onClick: () -> Unit,
) : RecyclerView.Adapter<LinkedVideosAdapter.LinkedVideoViewHolder>() {

    class LinkedVideoViewHolder(val button: MaterialButton) : RecyclerView.ViewHolder(button)

    override fun getItemCount(): Int = linkedVideoList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedVideoViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The layout root must
        // itself be a MaterialButton.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_adapter_linked_videos, parent, false)
        return LinkedVideoViewHolder(view as MaterialButton)
    }

    override fun onBindViewHolder(holder: LinkedVideoViewHolder, position: Int) {
        val item = linkedVideoList[position]
        holder.button.text = item.videoName
        // A fresh listener is set on each bind, replacing the one left by the row's previous item.
        holder.button.setOnClickListener { onClick() }
    }
}
