/*
 * Lists the nutrition plan's documents received through navigation arguments and opens one when it
 * is tapped. The adapter is built with openDocument as its tap callback. onViewCreated then fills
 * it with a section header followed by one item per attachment, and refreshes the whole list.
 */
package co.mellalin.client.ui.nutrition

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.FirebaseEventLogger
import app.binding.ListBinding
import app.coach.BaseToolbarFragment
import app.nutrition.NutritionDocumentsArgs
import app.nutrition.NutritionDocumentsBindingInflater
import app.attachment.AmazonAttachment
import app.attachment.ImageAttachment
import app.attachment.openAttachment
import app.ui.header.DocumentItem
import app.ui.header.SectionHeader
import app.ui.header.UploadItem
import co.mellalin.upload.AttachmentDto
import co.mellalin.upload.isImage
import co.mellalin.upload.isVideo
import extensions.openUrl
import extensions.updateToolbar
import co.mellalin.client.R
import extensions.screenClassName
import org.koin.android.ext.android.inject

internal class NutritionDocumentsFragment :
    BaseToolbarFragment<ListBinding>(NutritionDocumentsBindingInflater()) {

    /**
     * Navigation arguments; their attachments fill the list.
     */
    private val viewModel by navArgs<NutritionDocumentsArgs>()
    private val tracker: FirebaseEventLogger by inject()

    /**
     * Created with the fragment, before any view exists. Stable IDs are switched on before the
     * adapter is attached to a RecyclerView, because RecyclerView rejects that change once
     * observers are registered.
     */
    private val adapter = NutritionDocumentsAdapter(::openDocument).apply {
        setHasStableIds(true)
    }

    override fun onResume() {
        super.onResume()

        tracker.logScreenView("nutrition_documents", screenClassName(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateToolbar(getString(R.string.account_documents), true)

        binding.list.apply {
            layoutManager = LinearLayoutManager(context)

            // Qualified because inside apply, adapter would refer to the RecyclerView's own
            // property.
            adapter = this@NutritionDocumentsFragment.adapter
        }

        // The header always comes first, followed by the attachments in argument order. Two
        // attachments give three items, and none gives the header alone.
        adapter.items = listOf<UploadItem>(
            SectionHeader(),
            *viewModel.attachments.map(::DocumentItem).toTypedArray()
        )
        // The items are replaced wholesale, so the whole list is refreshed.
        adapter.notifyDataSetChanged()
    }

    /**
     * A tapped document (DispatchingLambda kind 11): an image or a video opens as media, any other
     * file in the app that shows its URL. Nothing happens while the fragment has no context.
     */
    fun openDocument(dto: AttachmentDto) {
        val context = context ?: return
        // The image check comes before the video check, so it wins if both match.
        when {
            dto.isImage -> context.openAttachment(ImageAttachment(dto.attachmentUrl, null))
            dto.isVideo -> context.openAttachment(AmazonAttachment(dto.attachmentUrl, null))
            else -> context.openUrl(dto.attachmentUrl)
        }
    }
}
