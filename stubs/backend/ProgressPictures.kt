// A stand-in for the app's backend server, for runs and tests on this machine: the progress pictures' images and
// photo sessions (the app's ImageApi), kept in memory. Backend's Call.answer hands on to it.
package stubs.backend

import co.mellalin.progress.data.network.model.ImageResponseModel
import co.mellalin.progress.data.network.model.ImagesRequestModel
import co.mellalin.progress.data.network.model.ImagesResponseModel
import co.mellalin.progress.data.network.model.IxriVelDto
import co.mellalin.progress.data.network.model.IxriVelImageModel
import co.mellalin.progress.data.network.model.IxriVelResponse
import co.mellalin.progress.data.network.model.PhotoSessionsRequestModel
import co.mellalin.progress.data.network.model.PhotoSessionsResponse
import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse

class ProgressPictures {
    val images = mutableListOf<ImageResponseModel>()
    /** Each client's photo sessions: the ids of a date's front, side and back images. */
    val sessions = mutableListOf<IxriVelDto>()

    private val moshi = Moshi.Builder().build()

    /** The answer to [route] (Backend's form: "POST images", "GET clients/#/photo_sessions"), or null for another route. */
    fun answer(route: String, ids: List<Long>, body: String, clientId: Long?, newId: () -> Long): MockResponse? = when (route) {
        "POST images" -> {
            val sent = read<ImagesRequestModel>(body).image
            val image = ImageResponseModel(newId(), sent.imageUrl, sent.mimeType, sent.fileSize, sent.userId)
            images += image
            ok(ImagesResponseModel(image))
        }
        "GET images/#" -> images.find { it.id == ids[0] }?.let { ok(ImagesResponseModel(it)) } ?: notFound()
        "DELETE images/#" -> if (images.removeIf { it.id == ids[0] }) MockResponse().setResponseCode(204) else notFound()
        "GET clients/#/photo_sessions" -> ok(PhotoSessionsResponse(sessions.filter { it.clientId == ids[0] && it.clientId == clientId }))
        "POST photo_sessions" -> {
            val sent = read<PhotoSessionsRequestModel>(body).ixriVel
            // A picture already saved under its URL is that image; another one is saved now.
            fun imageOf(picture: IxriVelImageModel?) = picture?.let {
                (images.find { it.imageUrl == picture.imageUrl }
                    ?: ImageResponseModel(newId(), picture.imageUrl, picture.mimeType, picture.fileSize, picture.userId).also { images += it }).id
            }
            if (sent.clientId != clientId) MockResponse().setResponseCode(403)
            else IxriVelDto(newId(), sent.clientId, imageOf(sent.frontImage), imageOf(sent.sideImage), imageOf(sent.rearImage), sent.takenOn)
                .let { session -> sessions += session; ok(IxriVelResponse(session)) }
        }
        "DELETE photo_sessions/#" ->
            if (sessions.removeIf { it.id == ids[0] && it.clientId == clientId }) MockResponse().setResponseCode(204) else notFound()
        else -> null
    }

    private inline fun <reified T> read(body: String): T = moshi.adapter(T::class.java).fromJson(body)!!
    private fun ok(value: Any) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody(moshi.adapter(Any::class.java).toJson(value))
    private fun notFound() = ok(mapOf("error" to "not found")).setResponseCode(404)
}
