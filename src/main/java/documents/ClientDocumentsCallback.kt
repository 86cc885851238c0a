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
import app.ui.adapter.MultiViewAdapter
import app.ui.decoration.DividerDecoration
import app.util.setVisible
import co.mellalin.account.documents.presentation.model.ClientDocumentUiModel
import co.mellalin.account.documents.presentation.viewmodel.ClientDocumentsViewState
import co.mellalin.account.documents.presentation.viewmodel.Content
import co.mellalin.account.documents.presentation.viewmodel.Downloading
import co.mellalin.account.documents.presentation.viewmodel.Empty
import d9.Failure
import co.mellalin.account.documents.presentation.viewmodel.Loading
import d9.NotifyClientDocuments
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentDocumentsBinding
import co.mellalin.client.ui.account.documents.ClientDocumentsFragment
import io.sentry.r1_2
import kotlin.jvm.internal.k_2

// kind 0 handles a click on a document item, any other kind renders a view state
class ClientDocumentsCallback(private val fragment: ClientDocumentsFragment, val kind: Int) : (Any) -> Unit {
 override fun invoke(it: Any) {
        when (kind) {
            0 -> {
                val document = it as ClientDocumentUiModel
                // These are substring checks, so any type containing "image", such as "image/gif",
                // takes this path.
                val isImage = document.mimeType.contains("image")
                val isGif = document.mimeType.contains("gif")
                if (isImage || isGif) {
                    // When the helper returns null, nothing is opened.
                    r1_2.w(document.url, null)?.let {
                        k_2.V0(fragment.requireContext(), it)
                    }
                } else if (document.mimeType.contains("video")) {
                    r1_2.y(document.url, null)?.let {
                        k_2.V0(fragment.requireContext(), it)
                    }
                } else {
                    // A null url becomes an empty string, and it is still parsed and enqueued.
                    val url = document.url ?: ""
                    // Downloading is posted before the request is built, so the overlay appears
                    // first.
                    fragment.viewModel.documentsLiveData.value = Downloading
                    val extension = MimeTypeMap.getFileExtensionFromUrl(url)
                    // With no content disposition, the name comes from the URL and the guessed
                    // extension. It is used for both the title and the file in public Downloads.
                    val fileName = URLUtil.guessFileName(url, null, extension)
                    val uri = Uri.parse(url)
                    // Allowed on Wi-Fi and mobile, including metered networks, but not while
                    // roaming.
                    val downloadRequest =
                        DownloadManager.Request(uri).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE).setTitle(fileName)
                            .setDescription("").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setAllowedOverMetered(true)
                            .setAllowedOverRoaming(false).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                    (fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).also {
                        // The returned id is stored on the fragment, and each later download
                        // overwrites it.
                        fragment.downloadId = it.enqueue(downloadRequest)
                    }
                }
            }
            else -> {
                // Every other kind expects a ClientDocumentsViewState. Other values throw
                // ClassCastException.
                val state = it as ClientDocumentsViewState
                when (state) {
                    is Loading -> {
                        val binding = fragment.binding as FragmentDocumentsBinding
                        binding.loadingContainer.root.setVisible(true)
                        (binding.loadingContainer.content as TextView).text = fragment.getString(R.string.client_documents_loading_text)
                        binding.emptyView.root.setVisible(false)
                        binding.documentsView.setVisible(false)
                    }
                    is Downloading -> {
                        val binding = fragment.binding as FragmentDocumentsBinding
                        binding.loadingContainer.root.setVisible(true)
                        // The list stays visible under the overlay, dimmed by 0.8 alpha.
                        binding.loadingContainer.root.alpha = 0.8f
                        (binding.loadingContainer.content as TextView).text = fragment.getString(R.string.client_documents_downloading_text)
                        binding.emptyView.root.setVisible(false)
                        binding.documentsView.setVisible(true)
                    }
                    is Empty -> {
                        val binding = fragment.binding as FragmentDocumentsBinding
                        binding.loadingContainer.root.setVisible(false)
                        binding.emptyView.root.setVisible(true)
                        binding.documentsView.setVisible(false)
                        binding.emptyView.initialsText.text = fragment.getString(R.string.client_documents_empty_text)
                    }
                    is NotifyClientDocuments -> {
                        // A new adapter is built for each document list, and its item clicks go to
                        // a kind 0 callback.
                        fragment.clientDocumentsAdapter = MultiViewAdapter(state.documents, ClientDocumentsCallback(fragment, 0), 1)
                        val binding = fragment.binding as FragmentDocumentsBinding
                        binding.loadingContainer.root.setVisible(false)
                        binding.emptyView.root.setVisible(false)
                        binding.documentsView.setVisible(true)
                        with(binding.recyclerDocuments) {
                            layoutManager = LinearLayoutManager(fragment.requireContext())
                            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.list_divider_client_documents)?.let {
                                DividerDecoration(it, 0).also { addItemDecoration(it) }
                            }
                            this.adapter = fragment.clientDocumentsAdapter
                        }
                    }
                    is Failure -> {
                        // Only the title and message are shown. View visibility keeps its previous
                        // state.
                        k_2.v1(fragment, state.title, state.message, 0, 0, null, 60)
                    }
                    is Content -> {
                        val binding = fragment.binding as FragmentDocumentsBinding
                        binding.loadingContainer.root.setVisible(false)
                        binding.emptyView.root.setVisible(false)
                        binding.documentsView.setVisible(true)
                    }
                    else -> {}
                }
            }
        }
    }
}
