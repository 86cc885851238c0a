package co.mellalin.upload

/** Whether the attachment is an image, by its type (as the attachment list tells them apart). */
val AttachmentDto.isImage: Boolean get() = type.contains("image")

/** Whether the attachment is a video, by its type. */
val AttachmentDto.isVideo: Boolean get() = type.contains("video")

/** Whether the attachment is a PDF, by its type. */
val AttachmentDto.isPdf: Boolean get() = type.contains("pdf")
