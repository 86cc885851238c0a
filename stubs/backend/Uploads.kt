// A stand-in for the app's file storage (Amazon S3) and the sign-in the AWS SDK does for it (Amazon Cognito
// identity pools), which can't be had on this machine: the SDK's clients, pointed here by the app's AWS endpoint
// setting (the preferences co.mellalin.client.PREFS_NAME_AWS, key co.mellalin.client.KEY_AWS_ENDPOINT), ask for an
// identity and its credentials and put the uploaded files, which this keeps. Backend hands on to it every request
// under /aws/.
package stubs.backend

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.security.MessageDigest
import java.util.UUID

/** A file put to S3: its content type and bytes. */
class StoredFile(val contentType: String?, val bytes: ByteArray)

class Uploads {
    /** The files put, by bucket and key ("com-example-uploadcare-data/<uuid>/<name>"). */
    val files = mutableMapOf<String, StoredFile>()

    /** Cognito identities handed out, by identity id: the pool each belongs to. */
    val identities = mutableMapOf<String, String>()

    private val moshi = Moshi.Builder().build()

    /** [path] is the request's path under /aws/. */
    fun answer(request: RecordedRequest, path: List<String>): MockResponse {
        val target = request.getHeader("X-Amz-Target")
        return when {
            target != null -> cognito(target.substringAfter('.'), moshi.adapter(Map::class.java).fromJson(request.body.readUtf8())!!)
            request.method == "PUT" && path.size >= 2 -> put(request, path.joinToString("/"))
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun cognito(action: String, sent: Map<*, *>): MockResponse = when (action) {
        "GetId" -> {
            val pool = sent["IdentityPoolId"] as String? ?: return awsError(400, "ValidationException")
            val id = "us-east-1:" + UUID.randomUUID()
            identities[id] = pool
            json(mapOf("IdentityId" to id))
        }
        "GetCredentialsForIdentity" -> {
            val id = sent["IdentityId"] as String?
            if (id !in identities) awsError(400, "ResourceNotFoundException")
            else json(mapOf("IdentityId" to id, "Credentials" to mapOf(
                "AccessKeyId" to "AK" + id.hashCode(), "SecretKey" to UUID.randomUUID().toString(),
                "SessionToken" to UUID.randomUUID().toString(), "Expiration" to System.currentTimeMillis() / 1000 + 3600)))
        }
        else -> awsError(400, "UnknownOperationException")
    }

    /** A PUT Object; the SDK signs its body in aws-chunked form, which is read back to the file's bytes. */
    private fun put(request: RecordedRequest, key: String): MockResponse {
        val sent = request.body.readByteArray()
        val bytes = if (request.getHeader("x-amz-content-sha256")?.startsWith("STREAMING-") == true) unchunk(sent) else sent
        files[key] = StoredFile(request.getHeader("Content-Type"), bytes)
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        return MockResponse().setHeader("ETag", "\"$md5\"")
    }

    /** aws-chunked: "<hex size>;chunk-signature=<sig>\r\n<data>\r\n" until a chunk of size 0. */
    private fun unchunk(body: ByteArray): ByteArray {
        val source = Buffer().write(body)
        val out = Buffer()
        while (true) {
            val size = source.readUtf8LineStrict().substringBefore(';').toLong(16)
            if (size == 0L) return out.readByteArray()
            out.write(source, size)
            source.readUtf8LineStrict()
        }
    }

    private fun json(value: Any) = MockResponse().setHeader("Content-Type", "application/x-amz-json-1.1")
        .setBody(moshi.adapter(Any::class.java).toJson(value))

    private fun awsError(code: Int, type: String) = json(mapOf("__type" to type, "message" to type)).setResponseCode(code)
}
