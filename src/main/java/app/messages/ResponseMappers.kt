package app.messages

import app.result.Outcome
import app.result.Success
import co.mellalin.messages.data.network.model.list.CaltaDorResponseModel
import co.mellalin.messages.data.network.model.list.ConversationMessageResponseModel

/**
 * Wraps a trainer's client page unchanged in Success.
 */
internal class ListActiveConversationsMapper : suspend (CaltaDorResponseModel) -> Outcome<CaltaDorResponseModel> {
    override suspend fun invoke(response: CaltaDorResponseModel): Outcome<CaltaDorResponseModel> = Success(response)
}

/**
 * Marking a conversation unread has no body to map; it succeeds with Unit.
 */
class GetConversationMapper : suspend (Unit) -> Outcome<Unit> {
    override suspend fun invoke(response: Unit): Outcome<Unit> = Success(response)
}

/**
 * Marking a conversation read has no body to map; it succeeds with Unit.
 */
class MarkAsReadMapper : suspend (Unit) -> Outcome<Unit> {
    override suspend fun invoke(response: Unit): Outcome<Unit> = Success(response)
}

/**
 * Wraps the posted message's response unchanged in Success.
 */
class PostMessageMapper : suspend (ConversationMessageResponseModel) -> Outcome<ConversationMessageResponseModel> {
    override suspend fun invoke(response: ConversationMessageResponseModel): Outcome<ConversationMessageResponseModel> =
        Success(response)
}
