/*
 * Pairs a conversation id with a message detail model, so it can be passed as a Parcelable and
 * serialized to JSON under its property names.
 */
package co.mellalin.messages.data.network.model.list

import android.os.Parcelable
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GroupMessagePersistenceModel(
    val idConversation: Int,
    val messageToSend: MessageDetailUiModel,
) : Parcelable {

    override fun describeContents(): Int = 0
}
