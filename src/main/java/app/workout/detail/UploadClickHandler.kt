package app.workout.detail

import app.workout2.Attachments

/** Called with the comment's attachments row and the pending upload that was tapped. */
typealias UploadClickHandler = (Attachments?, Any) -> Unit
