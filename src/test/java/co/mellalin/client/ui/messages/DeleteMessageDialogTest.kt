package co.mellalin.client.ui.messages

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import stubs.backend.useServer

/** The delete confirmation, on the app's Koin modules, against a MockWebServer on localhost. */
@RunWith(RobolectricTestRunner::class)
class DeleteMessageDialogTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun confirmingShowsTheMessageSendsTheDeleteAndCloses() {
        val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
        app.useServer(server)
        // The app's modules have no TransferUtility yet (its S3 set-up is not in the build); the upload queue the view model takes needs one.
        loadKoinModules(module {
            single<TransferUtility> { TransferUtility.builder().context(app).s3Client(AmazonS3Client(BasicAWSCredentials("test", "test"))).build() }
        })
        server.enqueue(MockResponse().setResponseCode(204))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Mellalin)
        val activity = controller.setup().get()
        val message = MessageDetailUiModel(5, "See you", emptyList(), "Ann Lee", "2024-05-02T10:05:00.000Z", false, true, true)

        DeleteMessageDialog().apply { arguments = bundleOf("conversationId" to 7, "messageToDelete" to message) }
            .show(activity.supportFragmentManager, "delete")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("delete") as DeleteMessageDialog
        assertEquals("See you", dialog.binding.senderMessageTextView.text.toString())
        assertEquals("Ann Lee", dialog.binding.senderTextView.text.toString())
        dialog.binding.btnDeleteMessage.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val request = server.takeRequest(5, TimeUnit.SECONDS)
        assertEquals("DELETE /api/v2/conversations/7/messages/5", "${request?.method} ${request?.path}")
        assertNull(activity.supportFragmentManager.findFragmentByTag("delete"))
    }
}
