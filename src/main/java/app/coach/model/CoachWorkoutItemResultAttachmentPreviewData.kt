/*
 * Pairs an attachment Uri with a mutable loading flag, false by default.
 */
package app.coach.model

import android.net.Uri

data class CoachWorkoutItemResultAttachmentPreviewData (
    val uri: Uri,
    var isLoading: Boolean = false
)
