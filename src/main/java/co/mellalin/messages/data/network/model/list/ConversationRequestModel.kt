package co.mellalin.messages.data.network.model.list

import android.os.Parcelable
import em.j_2
import em.n_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelize needs ConversationDetailRequestModel to be writable to a Parcel as well.
 */
@n_2(generateAdapter = true)
@Parcelize
data class ConversationRequestModel(
    @j_2(name = "conversation")
    val conversation: ConversationDetailRequestModel
) : Parcelable
