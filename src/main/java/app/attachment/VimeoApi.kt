package app.attachment

import co.mellalin.video.VimeoThumbnailResponse
import app.types.s0_2
import xs.f_2
import xs.s_2

interface VimeoApi {
    /**
     * videoId fills the {videoId} segment of this relative path.
     */
    @f_2("videos/{videoId}/pictures")
    suspend fun getPictures(@s_2("videoId") videoId: String): s0_2<VimeoThumbnailResponse>
}
