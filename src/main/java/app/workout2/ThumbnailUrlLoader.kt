/*
 * Fetches a video thumbnail through the view model's navigator and pairs the requested URL with a
 * picture link, returning null on any failure.
 */
package app.workout2

import co.mellalin.video.VimeoThumbnailResponse
import app.result.Success

class ThumbnailUrlLoader(
    private val viewModel: WorkoutViewModel,
    private val url: String,
) {
    suspend operator fun invoke(): Pair<String, String>? {
        return try {
            val result = viewModel.navigator.fetchThumbnail(url)
            if (result !is Success<*>) {
                null
            } else {
                val response = result.value as? VimeoThumbnailResponse ?: return null
                val picture = response.data.firstOrNull() ?: return null
                // Takes the first size wider than 320, not the widest; null sizes or no qualifying
                // size gives null.
                picture.sizes?.firstOrNull { it.width > 320 }?.link?.let { url to it }
            }
        } catch (err: Exception) {
            null
        }
    }
}
