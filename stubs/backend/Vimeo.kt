// A stand-in for Vimeo's API (its servers can't be had here), for runs and tests on this machine: the pictures of
// each video that an exercise of the Store links to (GET videos/{id}/pictures), in Vimeo's thumbnail widths, each
// size a link to a plain picture of that size that this stand-in draws (GET videos/{id}/pictures/{width}.png). The
// app reaches it at its base URL setting; Backend's dispatch hands on to vimeoAnswer.
package stubs.backend

import co.mellalin.video.VimeoDataDto
import co.mellalin.video.VimeoSizeDto
import co.mellalin.video.VimeoThumbnailResponse
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/** The widths of a video's thumbnails, smallest first; each is 16:9. */
private val WIDTHS = listOf(100, 200, 295, 640, 960, 1280)

private val moshi = Moshi.Builder().build()

/** [path] is the request's path under videos/; a video no exercise links to is not found. */
fun Store.vimeoAnswer(url: HttpUrl, path: List<String>): MockResponse {
    val id = path.first()
    val linked = exercises.any { e -> e.url?.toHttpUrlOrNull()?.takeIf { it.host.endsWith("vimeo.com") }?.pathSegments?.firstOrNull() == id }
    val width = path.getOrNull(2)?.removeSuffix(".png")?.toIntOrNull()
    return when {
        !linked || path.getOrNull(1) != "pictures" -> MockResponse().setResponseCode(404)
        path.size == 2 -> MockResponse().setHeader("Content-Type", "application/json").setBody(
            moshi.adapter(VimeoThumbnailResponse::class.java).toJson(VimeoThumbnailResponse(1, 1, 25, null,
                listOf(VimeoDataDto("/videos/$id/pictures/1", true, "custom", null,
                    WIDTHS.map { w -> VimeoSizeDto(w, w * 9 / 16, url.newBuilder().addPathSegment("$w.png").build().toString()) })))))
        width in WIDTHS -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().apply {
            val picture = BufferedImage(width!!, width * 9 / 16, BufferedImage.TYPE_INT_RGB)
            picture.createGraphics().apply { color = java.awt.Color(0x45, 0x5A, 0x64); fillRect(0, 0, picture.width, picture.height) }
            ImageIO.write(picture, "png", outputStream())
        })
        else -> MockResponse().setResponseCode(404)
    }
}
