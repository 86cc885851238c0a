/*
 * Builds the message-sending stack by hand over preference-backed stores and a Retrofit client
 * pointed at a MockWebServer. The server has no dispatcher, so it answers only responses queued
 * with enqueue. The first test saves a pending message, gives it two failed attachment uploads and
 * checks that no request goes out. It then cancels one upload, marks the other as uploaded and
 * sends it, checking the POST body and the cleared stores. The second test checks that the
 * pending-message list and the id pool can share one preferences file.
 */
package messages.upload

import android.content.Context
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.attachments.PreferenceListStore
import app.attachments.TempIdStore
import app.auth.SessionStore
import app.auth.sessionStorage
import app.messages.ConversationApi
import app.messages.MessageSender
import app.messages.repository.ConversationMessageRepository
import app.upload.IdPool
import app.upload.UploadCallback
import app.upload.UploadEvent
import app.upload.UploadQueue
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.data.network.model.detail.MessageGroupId
import co.mellalin.upload.FileWrapper
import co.mellalin.upload.Upload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import messages.network.ConversationsApi
import messages.network.MessageCreateApi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** A message attachment whose upload failed, retried and cancelled, against a local backend. */
@RunWith(RobolectricTestRunner::class)
class AttachmentUploadTest {
    private val server = MockWebServer().apply { start() }
    /**
     * The polymorphic factory lets an Upload's MessageGroupId be written and read through
     * UploadEvent, tagged by a "type" field of "MESSAGE".
     */
    private val moshi = Moshi.Builder()
        .add(PolymorphicJsonAdapterFactory.of(UploadEvent::class.java, "type").withSubtype(MessageGroupId::class.java, "MESSAGE"))
        .build()
    /**
     * The base URL ends in /api/, so the message API's relative path is sent as /api/messages.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.url("/api/"))
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    /**
     * Each store is cleared with a synchronous commit before use, so every test starts from empty
     * preferences.
     */
    private fun prefs(name: String) = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences(name, Context.MODE_PRIVATE).also { it.edit(commit = true) { clear() } }

    @Suppress("UNCHECKED_CAST")
    private fun <T> store(name: String, type: Class<T>) =
        PreferenceListStore(prefs(name), name, moshi.adapter(type) as JsonAdapter<Any?>)

    @After
    fun stop() = server.shutdown()

    @Test
    fun failedAttachmentIsRetriedOrCancelled() = runBlocking {
        val session = SessionStore(sessionStorage(prefs("session")))
        val ids = IdPool(TempIdStore(prefs("ids")))
        val pending = store("messages", MessageDto::class.java)
        val message = MessageDto(id = ids.allocateId(), conversationId = 7, body = "Look")
        pending.saveItems(listOf(message))
        val sender = MessageSender(session, ids, pending, retrofit.create(MessageCreateApi::class.java), MainScope())
        val repository = ConversationMessageRepository(ConversationApi(retrofit.create(ConversationsApi::class.java)), ids, session, pending)
        val handler = AttachmentUploadHandler(sender, repository)
        // The callback never uploads anything, so uploads fail or succeed only through the fields
        // the test sets.
        val queue = UploadQueue(store("uploads", Upload::class.java), object : UploadCallback {
            override fun upload(upload: Upload, listener: app.upload.UploadListener) = Unit
        })
        val group = handler.createState(message)
        // Each call queues an upload in the message's group, marks it complete but failed, and
        // lets the handler judge it. The handler's result is required to be non-null, and its
        // failed uploads go back to the queue as failures.
        suspend fun failedUpload(name: String) = Upload(group.groupId!!, FileWrapper("/tmp/$name", name, "image/jpeg", name)).also {
            queue.addUpload(it)
            it.isComplete = true
            it.failure = Exception("S3 refused")
            val result = handler.upload(group, it, arrayListOf())!!
            queue.failUploads(result.error, result.failedUploads)
        }

        val retried = failedUpload("a.jpg")
        val cancelled = failedUpload("b.jpg")
        // requestCount counts every request the server got, so no send was tried while an
        // attachment had failed.
        assertEquals(0, server.requestCount)
        assertTrue(queue.uploads.all { it.isFailed() })

        queue.removeUpload(cancelled)
        // Clearing the failure and setting a URL makes this upload look like a finished S3 upload.
        retried.failure = null
        retried.url = "https://uploads.example/a.jpg"
        // The queued reply uses snake_case keys, and the handler's send consumes it.
        server.enqueue(MockResponse().setBody("""{"message":{"id":90,"conversation_id":7,"attachments":[]}}"""))
        val result = handler.upload(group, retried, arrayListOf())!!
        queue.removeUploads(result.successfulUploads)

        val post = server.takeRequest()
        assertEquals("POST /api/messages", "${post.method} ${post.path}")
        val body = post.body.readUtf8()
        // The body is passed as the assertion message, so a failure shows what was sent.
        assertTrue(body, body.contains("https://uploads.example/a.jpg") && body.contains("\"body\":\"Look\""))
        assertEquals(listOf(retried), result.successfulUploads)
        // Sending removes the message from the pending store.
        assertEquals(emptyList<Any?>(), pending.loadItems())
        assertEquals(emptyList<Upload>(), queue.uploads)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun savingPendingMessagesKeepsTheIdsStoredInTheSameFile() {
        val prefs = prefs("shared")
        val id = IdPool(TempIdStore(prefs)).allocateId()
        @Suppress("UNCHECKED_CAST")
        PreferenceListStore(prefs, "messages", moshi.adapter(MessageDto::class.java) as JsonAdapter<Any?>)
            .saveItems(listOf(MessageDto(id = id, conversationId = 7, body = "Look")))
        // The next id is one lower, so the pool counts down. Saving the list under "messages" in
        // the same file left the pool's stored state untouched.
        assertEquals(id - 1, IdPool(TempIdStore(prefs)).allocateId())
    }
}
