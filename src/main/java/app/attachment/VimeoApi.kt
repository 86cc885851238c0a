/*
 * Declares one suspending Retrofit GET that fetches a video's pictures, keeping the raw Response
 * for the caller.
 */
package app.attachment

import co.mellalin.video.VimeoThumbnailResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface VimeoApi {
    @GET("videos/{videoId}/pictures")
    suspend fun getPictures(@Path("videoId") videoId: String): Response<VimeoThumbnailResponse>
}
