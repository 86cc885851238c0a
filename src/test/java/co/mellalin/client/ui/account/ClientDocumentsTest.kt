/*
 * Covers the Documents screen opened from the account tab. It checks the list of folders and files
 * loaded from the Backend store's account documents, a file download through DownloadManager, an
 * image opened in ImageViewerActivity, the empty text, and a file with no URL. Downloads go
 * through Robolectric's DownloadManager shadow: a tap enqueues a request, the test marks it
 * successful and sends ACTION_DOWNLOAD_COMPLETE itself, and the screen's dialog then leads to the
 * system downloads list. The backend is kept as a field so tests can edit its store before signing
 * in.
 */
package co.mellalin.client.ui.account

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import app.attachment.MediaItem
import co.mellalin.client.ui.image.ImageViewerActivity
import co.mellalin.client.ui.video.VideoActivity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.mellalin.client.R
import co.mellalin.client.ui.account.documents.ClientDocumentsFragment
import co.mellalin.upload.AttachmentDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import stubs.backend.account
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.signIn
import testing.tap
import testing.tapText

/** The client's documents, from the account tab, against the backend stand-in's organization documents. */
@RunWith(RobolectricTestRunner::class)
class ClientDocumentsTest {
    /**
     * Kept apart from the server so tests can reach backend.store, before signIn or between
     * screens.
     */
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun theOrganizationsFoldersAndFilesAreListedAndAFileIsDownloadedThenDownloadsOpen() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        tapText(main.await<AccountFragment>().requireView(), "Documents")
        val screen = main.await<ClientDocumentsFragment>()
        val list = screen.binding.recyclerDocuments
        // The list must reach three adapter rows from the seeded documents. The two texts below
        // must each appear exactly once.
        idleUntil { list.adapter?.itemCount == 3 }
        val root = screen.requireView()
        assertEquals(1, findText(root, "Getting started").size)
        assertEquals(1, findText(root, "Read before your first session").size)

        tapText(root, "Welcome.pdf")
        // The request count is 1 after the tap, so one tap enqueues one download.
        val downloads = shadowOf(main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        // screen.downloadId is the id of the enqueued download; the shadow looks the request up by
        // it to check its URI and title.
        val request = shadowOf(downloads.getRequest(screen.downloadId))
        assertEquals("https://files.example/documents/welcome.pdf", request.uri.toString())
        assertEquals("welcome.pdf", request.title.toString())
        // The loading overlay stays up while the download is pending.
        assertTrue(screen.binding.loadingContainer.root.isShown)

        // The shadow does not finish downloads on its own. The test marks the request successful
        // and sends the completion broadcast by hand, after which the screen must show the
        // file_downloaded dialog and hide its overlay.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(1, findText(dialog.window!!.decorView, main.getString(R.string.file_downloaded)).size)
        assertTrue(!screen.binding.loadingContainer.root.isShown)
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // The dialog's positive button opens the system list of downloads.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun aPhotoOpensInTheViewerAndNoDocumentsShowTheEmptyText() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        tapText(main.await<AccountFragment>().requireView(), "Documents")
        val screen = main.await<ClientDocumentsFragment>()
        val list = screen.binding.recyclerDocuments
        idleUntil { list.adapter?.itemCount == 3 }
        tapText(screen.requireView(), "Gym map.jpg")
        // The viewer is read from the application shadow's queue of started activities, not the
        // activity's.
        val view = shadowOf(main.application).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, view.component!!.className)
        // The image URL travels in the intent as a MediaItem under VideoActivity.EXTRA_MEDIA and
        // is read back with IntentCompat.getParcelableExtra.
        assertEquals("https://files.example/documents/gym-map.jpg",
            IntentCompat.getParcelableExtra(view, VideoActivity.EXTRA_MEDIA, MediaItem::class.java)!!.imageUrl)

        main.onBackPressedDispatcher.onBackPressed()
        // The store's documents are cleared after going back. Opening Documents again then loads a
        // new ClientDocumentsFragment, which must show the empty view instead of rows.
        backend.store.account.documents.clear()
        tapText(main.await<AccountFragment>().requireView(), "Documents")
        val empty = main.await<ClientDocumentsFragment>()
        idleUntil { empty.binding.emptyView.root.isShown }
        assertEquals(1, findText(empty.requireView(), main.getString(R.string.client_documents_empty_text)).size)
    }

    @Test
    fun aFileWithoutAUrlShowsAnErrorInsteadOfDownloading() {
        val folder = backend.store.account.documents[0]
        // Appends to the first folder an attachment with a name and type but no URL, so the list
        // grows from three rows to four.
        backend.store.account.documents[0] = folder.copy(attachments = folder.attachments + AttachmentDto(name = "Plan.pdf", type = "application/pdf"))
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        tapText(main.await<AccountFragment>().requireView(), "Documents")
        val screen = main.await<ClientDocumentsFragment>()
        idleUntil { screen.binding.recyclerDocuments.adapter?.itemCount == 4 }

        tapText(screen.requireView(), "Plan.pdf")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(1, findText(dialog.window!!.decorView, main.getString(R.string.error_generic_message)).size)
        // No request reaches DownloadManager; the error dialog is shown instead.
        assertEquals(0, shadowOf(main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).requestCount)
    }
}
