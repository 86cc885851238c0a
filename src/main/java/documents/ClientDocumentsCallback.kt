/*
 * Serves the documents screen as one callback with two roles chosen by kind: reacting to a tapped
 * document and rendering each documents state. A tap opens images, GIFs and videos in the
 * attachment viewer. Any other file goes to the system download manager, after Downloading is
 * first stored in the view model's live data. Rendering switches the loading overlay, empty view
 * and list on or off for each state. The notify state builds a new list adapter that holds a kind
 * 0 instance of this class, so taps on list items come back into the first branch.
 */
package documents

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.attachment.AmazonAttachment
import app.attachment.ImageAttachment
import app.attachment.openAttachment
import app.filesystem.DocumentItem
import app.util.setVisible
import d9.Content
import d9.DocumentsState
import d9.Downloading
import d9.EmptyDocuments
import d9.Failure
import d9.Initial
import d9.NotifyClientDocuments
import extensions.showError
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentDocumentsBinding
import co.mellalin.client.ui.account.documents.ClientDocumentsFragment

// kind 0 handles a click on a document item, any other kind renders a view state
class ClientDocumentsCallback(private val fragment: ClientDocumentsFragment, val kind: Int) : (Any) -> Unit {
 override fun invoke(it: Any) {
        when (kind) {
            0 -> {
                val document = it as DocumentItem
                // Types are matched by substring, so image/png and image/gif both open as images.
                // A type mentioning video reaches the video viewer only if it matches neither
                // image nor gif.
                val isImage = document.type.contains("image")
                val isGif = document.type.contains("gif")
                if (isImage || isGif) {
                    // Without a url, nothing is opened.
                    document.url?.let {
                        fragment.requireContext().openAttachment(ImageAttachment(it, null))
                    }
                } else if (document.type.contains("video")) {
                    document.url?.let {
                        fragment.requireContext().openAttachment(AmazonAttachment(it, null))
                    }
                } else {
                    // A null url becomes an empty string; like any url that is not http or https, it
                    // cannot be downloaded and shows an error instead.
                    val url = document.url ?: ""
                    val scheme = Uri.parse(url).scheme
                    // A null scheme, as in a relative path, also fails this check, so only
                    // absolute http and https urls reach the download manager.
                    if (scheme != "http" && scheme != "https") {
                        fragment.showError(IllegalArgumentException("Cannot download from this url"), false)
                        return
                    }
                    // Downloading is stored in the live data before the request is built and
                    // queued.
                    fragment.viewModel.documentsLiveData.value = Downloading
                    val extension = MimeTypeMap.getFileExtensionFromUrl(url)
                    // Example: a url whose path ends in report.pdf gives the extension pdf and the
                    // file name report.pdf. That name serves as both the notification title and
                    // the saved file's name in Downloads.
                    val fileName = URLUtil.guessFileName(url, null, extension)
                    val uri = Uri.parse(url)
                    // The download may run over Wi-Fi or mobile data, including metered
                    // connections but not roaming, and its notification stays visible after
                    // completion.
                    val downloadRequest =
                        DownloadManager.Request(uri).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE).setTitle(fileName)
                            .setDescription("").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setAllowedOverMetered(true)
                            .setAllowedOverRoaming(false).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                    (fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).also {
                        // enqueue returns the download's id, which is kept on the fragment; each
                        // new tap overwrites the previous id.
                        fragment.downloadId = it.enqueue(downloadRequest)
                    }
                }
            }
            else -> {
                // Every other kind expects a DocumentsState. Other values throw
                // ClassCastException.
                val state = it as DocumentsState
                // Each branch that changes views sets all three of the loading overlay, empty view
                // and document list, so those do not depend on the previous state.
                when (state) {
                    is Initial -> {
                        // The binding is cast to FragmentDocumentsBinding in each branch, and any
                        // other binding type throws ClassCastException.
                        val binding = fragment.binding as FragmentDocumentsBinding
                        binding.loadingContainer.root.setVisible(true)
                        (binding.loadingContainer.content as TextView).text = fragment.getString(R.string.client_documents_loading_text)
                        binding.emptyView.root.setVisible(false)
                        binding.documentsView.setVisible(false)
                    }
                    is Downloading -> {
                        val binding = fragment.binding as FragmentDocumentsBinding
                        binding.loadingContainer.root.setVisible(true)
                        // Downloading keeps the list visible under a partly transparent overlay,
                        // and Content sets the alpha back to 1.
                        binding.loadingContainer.root.alpha = 0.8f
                        (binding.loadingContainer.content as TextView).text = fragment.getString(R.string.client_documents_downloading_text)
                        binding.emptyView.root.setVisible(false)
                        binding.documentsView.setVisible(true)
                    }
                    is EmptyDocuments -> {
                        val binding = fragment.binding as FragmentDocumentsBinding
                        binding.loadingContainer.root.setVisible(false)
                        binding.emptyView.root.setVisible(true)
                        binding.documentsView.setVisible(false)
                        binding.emptyView.initialsText.text = fragment.getString(R.string.client_documents_empty_text)
                    }
                    is NotifyClientDocuments -> {
                        // A fresh adapter is created for every notify state, wired with a kind 0
                        // callback.
                        fragment.clientDocumentsAdapter = DocumentListAdapter(state.documents, ClientDocumentsCallback(fragment, 0))
                        val binding = fragment.binding as FragmentDocumentsBinding
                        binding.loadingContainer.root.setVisible(false)
                        binding.emptyView.root.setVisible(false)
                        binding.documentsView.setVisible(true)
                        with(binding.recyclerDocuments) {
                            // The layout manager and a divider are set on each notify state, and
                            // no divider is added when the drawable cannot be loaded.
                            layoutManager = LinearLayoutManager(fragment.requireContext())
                            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.list_divider_client_documents)?.let {
                                DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL).apply { setDrawable(it) }.also { addItemDecoration(it) }
                            }
                            this.adapter = fragment.clientDocumentsAdapter
                        }
                    }
                    is Failure -> {
                        // Only the error dialog is shown. View visibility keeps its previous
                        // state.
                        fragment.showError(state.throwable, state.fatal)
                    }
                    is Content -> {
                        val binding = fragment.binding as FragmentDocumentsBinding
                        binding.loadingContainer.root.setVisible(false)
                        binding.loadingContainer.root.alpha = 1f
                        binding.emptyView.root.setVisible(false)
                        binding.documentsView.setVisible(true)
                    }
                    else -> {}
                }
            }
        }
    }
}
