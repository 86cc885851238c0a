/*
 * Shows a group's participants in a full-width dialog with a slide animation. The array passed
 * through navigation arguments becomes the list for ParticipantsAdapter, drawn with dividers, and
 * a close button dismisses it.
 */
package co.mellalin.client.ui.messages

import analytics.FirebaseEventLogger
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import co.mellalin.client.R
import app.binding.DialogGroupParticipantsBinding
import decorations.ListDividerDecoration
import app.binding2.BaseViewBindingDialogFragment
import app.messages.ui.ParticipantsDialogArgs
import extensions.screenClassName
import org.koin.android.ext.android.inject

class ParticipantsDialog : BaseViewBindingDialogFragment<DialogGroupParticipantsBinding>(DialogGroupParticipantsBinding::inflate) {

    private val args: ParticipantsDialogArgs by navArgs()

    /**
     * Set in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var participantsAdapter: ParticipantsAdapter

    private val screenTracker: FirebaseEventLogger by inject()

    /**
     * Logs the screen view on every resume, not once per dialog.
     */
    override fun onResume() {
        super.onResume()
        screenTracker.logScreenView("participants", screenClassName(), null)
    }

    override fun onStart() {
        super.onStart()

        // dialog is null when the fragment is not shown as a dialog, and then the window is left
        // unstyled.
        val dialog = dialog ?: return

        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.ThemeOverlay_MellaLin_SlideUpDownAnimations)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val participants = args.participants.toList()
        participantsAdapter = ParticipantsAdapter(participants)

        binding.participantsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The divider is added only if the drawable resolves. A null result leaves the list
            // without dividers.
            ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_client_documents)
                ?.let { addItemDecoration(ListDividerDecoration(it, 1)) }

            adapter = participantsAdapter
        }

        binding.closeButton.setOnClickListener { dismiss() }
    }

}
