/*
 * Lists the participants given at construction, one row each, in list order. onCreateViewHolder
 * inflates the row and looks up its three child views itself, failing fast if any is absent.
 * onBindViewHolder then fills the row from the participant at that position: initials in the
 * organization color, a clipped avatar, and a star plus a formatted name for participants flagged
 * isSelfUser.
 */
package co.mellalin.client.ui.messages

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ItemBinding2
import app.binding.ProfileBinding
import app.theme.ThemeColors
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCStarIcon
import co.mellalin.messages.presentation.model.ParticipantUiModel
import conversation.ui.CardViewHolder
import extensions.getInitials
import outline.ClipOutlineProvider
import views.ViewUtils

/**
 * The members of a group conversation, one row each, as ParticipantsDialog lists them.
 */
class ParticipantsAdapter(private val participants: List<ParticipantUiModel>) :
    RecyclerView.Adapter<CardViewHolder>() {

    /**
     * One row per participant; the adapter holds no other items.
     */
    override fun getItemCount(): Int = participants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the row to the list itself.
                val view = inflater.inflate(R.layout.item_group_message_participant, parent, false)
                // missingId is moved forward before each lookup, so the exception names the first
                // view that is absent.
                var missingId = R.id.defaultAvatar
                val avatarView = ViewBindings.findChildViewById<android.view.View>(view, R.id.defaultAvatar)
                if (avatarView != null) {
                    // bindInitials wraps the avatar view; its profileIcon and initialsText are the
                    // parts onBindViewHolder styles and fills.
                    val avatar = ProfileBinding.bindInitials(avatarView)
                    missingId = R.id.participantTextView
                    val participantView = ViewBindings.findChildViewById<android.view.View>(view, R.id.participantTextView) as TextView?
                    if (participantView != null) {
                        missingId = R.id.starIcon
                        val starIcon = ViewBindings.findChildViewById<android.view.View>(view, R.id.starIcon) as TCStarIcon?
                        if (starIcon != null) {
                            // The cast assumes the layout's root is a ConstraintLayout; any other
                            // root throws ClassCastException.
                            val layout = view as ConstraintLayout
                            return CardViewHolder(
                                ItemBinding2(layout, avatar, participantView, starIcon)
                            )
                        }
                    }
                }
                // Reached only when a lookup returned null, and missingId then names that view.
                // For example, a row without starIcon reports R.id.starIcon's resource name.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
                val participantHolder = holder
                // position comes from RecyclerView and stays within 0 until getItemCount.
                val participant = participants[position]
                // A fresh provider is made on each bind, so rows share no provider.
                val outlineProvider = ClipOutlineProvider(4)
                val binding = participantHolder.binding
                // Clipping must be on for the outline provider to shape the avatar image.
                binding.defaultAvatar.profileIcon.clipToOutline = true
                val avatar = binding.defaultAvatar
                avatar.profileIcon.outlineProvider = outlineProvider
                val name = participant.name
                val initials = getInitials(name)
                val initialsView = avatar.initialsText
                initialsView.text = initials
                // Color.parseColor throws IllegalArgumentException if the theme color string is
                // not a valid color.
                initialsView.setTextColor(Color.parseColor(ThemeColors.getOrganizationColor()))
                val starIcon = binding.starIcon
                val isStarred = participant.isSelfUser
                // setVisible runs on every bind, so a recycled row that showed a star hides it
                // again for a participant who is not starred.
                ViewUtils.setVisible(starIcon, isStarred)
                // Only starred participants get the formatted string; the star icon's visibility
                // follows the same flag.
                val displayName = if (isStarred) {
                    // The name goes in as the format argument of participant_dialog_text_name.
                    binding.root.context.getString(R.string.participant_dialog_text_name, name)
                } else {
                    name
                }
                binding.participantTextView.text = displayName
    }
}
