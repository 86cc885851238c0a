package app.attachment

import w4.ViewUtils

class VimeoRepository(
    private val api: VimeoApi
) {
    suspend fun fetchThumbnail(videoId: String): Any? {
        val result = api.getPictures(videoId)
        // The same raw result goes to both handleResponse and ThumbnailMapper.
        return ViewUtils.handleResponse(result, ThumbnailMapper(result, null))
    }
}
