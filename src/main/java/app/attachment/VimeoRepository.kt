/*
 * Calls VimeoApi for a video's pictures, then hands the response and a ThumbnailMapper built from
 * it to handleResponse.
 */
package app.attachment

import network.handleResponse

class VimeoRepository(
    private val api: VimeoApi
) {
    suspend fun fetchThumbnail(videoId: String): Any? {
        val result = api.getPictures(videoId)
        return result.handleResponse(ThumbnailMapper(result, null))
    }
}
