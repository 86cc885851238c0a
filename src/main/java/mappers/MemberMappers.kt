package mappers

import co.mellalin.messages.data.network.model.list.MemberResponseModel
import conversations.ui.ConversationMemberUiModel

/**
 * A conversation member as the message screens show it: missing ids become -1 and the name joins
 * first and last name.
 */
fun MemberResponseModel.toUiModel(): ConversationMemberUiModel =
    ConversationMemberUiModel(
        id = id ?: -1,
        memberId = memberId ?: -1,
        name = "${userFirstName ?: ""} ${userLastName ?: ""}",
        memberType = role,
        imageUrl = userImageUrl,
        isSelfUser = self == true
    )
