/*
 * Holds a conversation's member list, title, message and group flag, mapped to JSON under the keys
 * in the annotations and passable between Android components as a Parcel.
 */
package co.mellalin.messages.data.network.model.list

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class ConversationDetailRequestModel(
    @Json(name = "conversation_members")
    public val conversationMembers: List<MemberRequestModel>,
    @Json(name = "title")
    public val title: String,
    @Json(name = "message")
    public val message: MessageRequestModel,
    @Json(name = "group")
    public val group: Boolean
) : Parcelable
