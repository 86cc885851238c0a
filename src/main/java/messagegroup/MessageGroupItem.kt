/*
 * Wraps a message as grouped upload data keyed by a group id built from its id, which must be
 * non-null or construction throws.
 */
package messagegroup

import co.mellalin.messages.data.network.model.detail.MessageGroupId
import app.upload.GroupedUploadData
import app.upload.UploadEvent
import app.attachable.Attachable

class MessageGroupItem constructor(
    message: Attachable
) : GroupedUploadData(message) {

    val messageGroupId: MessageGroupId = MessageGroupId(message.id!!)

    override val groupId: UploadEvent get() = messageGroupId

}
