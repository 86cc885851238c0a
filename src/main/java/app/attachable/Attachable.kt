package app.attachable

import android.os.Parcelable

/**
 * A message that attachments can be uploaded for; uploads are grouped under its [id].
 */
interface Attachable : Parcelable {
    val id: Long?
}
