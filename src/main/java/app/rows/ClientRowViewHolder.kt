/*
 * Fills one client row from a ClientRow.ClientDetails: the name, a profile image clipped by
 * ClipOutlineProvider(4) with an initials TextView as fallback, and two icon listeners. Each
 * listener is a RowClickListener holding this holder, so clicks reach the holder's nullable
 * lambdas.
 */
package app.rows

import android.graphics.Color
import android.widget.TextView
import outline.ClipOutlineProvider
import app.theme.ThemeColors
import extensions.getInitials
import extensions.setImageUrl
import app.extensions.setVisible
import app.binding.CaltaDorBinding
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow

/**
 * Client row holder that delegates workout/message clicks to lambdas.
 */

class ClientRowViewHolder(
    val binding: CaltaDorBinding,
    val onClientClick: ((Long) -> Unit)?,
    val onClientLongClick: ((ClientRow.ClientDetails) -> Unit)?,
) : BaseRowViewHolder(binding.root) {

    fun bind(row: ClientRow.ClientDetails){
        binding.titleName.text = row.name
        //Set Profile Images
        val round = ClipOutlineProvider(4)
        val bindingImg = binding.profileBinding
        bindingImg.profileIcon.clipToOutline = true
        bindingImg.profileIcon.outlineProvider = round
        val url:String? = row.imageUrl
        val hexColor = ThemeColors.getSecondaryColor()
        // Color.parseColor throws IllegalArgumentException if the theme's secondary color string
        // cannot be parsed.
        val intColor = Color.parseColor(hexColor)
        val textView: TextView = bindingImg.initialsText
        textView.setTextColor(intColor)
        val initials = getInitials(row.name)
        textView.text = initials
        val clientTextDp = 11.0f
        textView.textSize = clientTextDp
        // Initials only show when there is no image to load
        textView.setVisible(url.isNullOrBlank())
        // A null URL is passed as an empty string, so the image loader is still called on every
        // bind.
        bindingImg.profileIcon.setImageUrl(url.orEmpty(), 0)
        //Click listeners
        binding.workoutIcon.setOnClickListener(RowClickListener(this, row, 0))
        binding.messageIcon.setOnClickListener(RowClickListener(this, row, 1))
    }

}
