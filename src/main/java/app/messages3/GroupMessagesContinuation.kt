/*
 * Appends the next page of a conversation to the held list, then reposts the list with grouping
 * flags on each message bubble. The repository call reads pageIndex as the conversation id and
 * loadedMessages as the members. A missing id or a null repository result throws. The held list,
 * selectedIds, is shared with the load, send and remove extensions, so a page added here stays
 * until loadMessagesPage clears it.
 */
package app.messages3

import app.messages.repository.ConversationMessageRepository
import app.support.isSameTimeWith
import co.mellalin.messages.presentation.model.MessageDetailUiModel

/**
 * Loads the next page and adds the messages not already held, keeps the thread in time order
 * (SortingComparator's kinds 16 and 21, by messageTimeSpam), then splits the messages into runs with
 * the same sender and matching time.
 */
internal suspend fun MessageListViewModel.groupMessages() {
    // The same exception message is thrown both when pageIndex is null and when the repository
    // returns null.
    val pageResult =
        (loader as ConversationMessageRepository)
            .loadMessages(
                conversationId = pageIndex ?: throw Exception("Missing conversation id"),
                conversationMembers = loadedMessages,
                isNextPage = true,
            )
            ?: throw Exception("Missing conversation id")

    // isLoading records whether the repository reports more pages, and it is posted as hasMore.
    isLoading = pageResult.hasMorePages
    // Messages whose id is already held are skipped, so a page that overlaps the one before it
    // adds nothing twice.
    selectedIds.addAll(pageResult.messages.filter { message -> selectedIds.none { it.id == message.id } })
    // The sort is stable and compares the messageTimeSpam strings as text, so messages with equal
    // stamps keep their arrival order.
    selectedIds.sortBy { it.messageTimeSpam }

    // lastMessage is the last message of the fetched page, not of the merged and sorted list.
    stateLiveData.postValue(
        MessagesSuccess(
            messages =
                mapMessages(
                    selectedIds
                        .toList()
                        .let { unsortedMessages ->
                            val grouped = mutableListOf<MessageDetailUiModel>()
                            // Both start as null, so the first message is compared against no
                            // predecessor.
                            var previousSender: String? = null
                            var previousTime: String? = null
                            // Example: with A1 and A2 from one sender at matching times, followed
                            // by B, the grouping flags come out false, true, false and the
                            // show-time flags false, true, true.
                            unsortedMessages.forEachIndexed { index, message ->
                                val nextMessage = unsortedMessages.getOrNull(index + 1)
                                // Joins the previous bubble when sender and time match
                                val shouldGroupMessage =
                                    previousSender == message.messageNameSender &&
                                        (previousTime isSameTimeWith message.messageTimeSpam)
                                // The time is shown on the last bubble of a run
                                val shouldShowMessageTime =
                                    nextMessage == null ||
                                        nextMessage.messageNameSender != message.messageNameSender ||
                                        !(message.messageTimeSpam isSameTimeWith nextMessage.messageTimeSpam)
                                // copy makes a new model, so the held models keep their old flags
                                // and only the posted list carries the new ones.
                                grouped.add(
                                    message.copy(
                                        shouldGroupMessage = shouldGroupMessage,
                                        shouldShowMessageTime = shouldShowMessageTime,
                                    ),
                                )
                                // These are set after the flags so that the next message is
                                // compared with this one.
                                previousSender = message.messageNameSender
                                previousTime = message.messageTimeSpam
                            }
                            grouped
                        },
                ),
            hasMore = isLoading,
            lastMessage = pageResult.messages.lastOrNull(),
        ),
    )
}
