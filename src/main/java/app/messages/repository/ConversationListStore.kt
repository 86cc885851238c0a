/*
 * Keeps an in-memory cache of conversation rows keyed by id and fills it page by page from
 * ConversationApi, returning sorted snapshots wrapped in PaginatedConversations.
 * fetchConversations picks the page from its flags, clearing the cache when it starts over, then
 * maps each returned conversation to a ConversationUiModel and stores it by id. For clients it
 * also adds or removes a one-to-one trainer row with id -1, built from the session user.
 * currentPage carries over between calls, so the order of calls decides which page is requested
 * next.
 */
package app.messages.repository

import app.auth.SessionProvider
import app.auth.SessionStore
import app.messages.ConversationApi
import app.pagination.PaginatedConversations
import app.result.Success
import app.util.time.parseMessageTimestamp
import app.util.time.toRelativeTime
import app.widget.UserRole
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.UserDto
import conversations.ui.ConversationMemberUiModel
import conversations.ui.ConversationUiModel
import mappers.toUiModel
import org.joda.time.DateTime
import org.joda.time.Period
import sources.StateSource

internal class ConversationListStore(
    internal val api: ConversationApi,
    internal val session: SessionProvider,
    private val dispatchers: StateSource,
) : ConversationListSource {

    /**
     * Last page number reported by the server's meta, or 1 after a reset; loadMore asks for this
     * plus one.
     */
    private var currentPage = 1
    /**
     * Reset together with currentPage on a fresh load, but the page actually requested comes from
     * the local of the same name in fetchConversations.
     */
    internal var nextPage = 1

    /**
     * Read once at construction; the cast throws if session is not a SessionStore, and a null role
     * falls back to CLIENT.
     */
    private val role: UserRole = (session as SessionStore).userRole() ?: UserRole.CLIENT
    /**
     * Storing by id means a reloaded page replaces its rows instead of duplicating them; display
     * order comes from getVisibleItems, not insertion order.
     */
    internal val items = LinkedHashMap<Int, ConversationUiModel>()

    fun buildItems(
        trainers: ArrayList<UserDto>,
        images: List<ImageDto>?,
        callingRoleIsCoach: Boolean
    ) {
        // Sorts the caller's list in place, which only changes the order in which rows enter the
        // map.
        trainers.sortByDescending { it.fullName }
        val imageMap = images?.associateBy { it.id }
        trainers.forEach {
            val image = imageMap?.get(it.imageId)
            // Ids are negated client ids, for example clientId 42 gives -42; a null clientId gives
            // -1, the same key as the client trainer row, so such rows overwrite it and each
            // other.
            ConversationUiModel(
                id = -(it.clientId?.toInt() ?: 1),
                urlProfileImage = image?.imageUrl,
                title = it.fullName,
                body = null,
                time = null,
                isGroupConversation = false,
                numberOfMembers = 2,
                conversationMembers = listOf(
                    ConversationMemberUiModel(
                        id = it.id.toInt(),
                        memberId = it.clientId?.toInt() ?: -1,
                        name = it.fullName,
                        memberType = (if (callingRoleIsCoach) UserRole.COACH else UserRole.CLIENT).value,
                        imageUrl = image?.imageUrl,
                        isSelfUser = false
                    )
                ),
                currentUserRead = true,
                currentUserCoach = true
            ).also { item ->
                items[item.id] = item
            }
        }
    }

    override suspend fun fetchConversations(
        loadMore: Boolean,
        refresh: Boolean,
        unreadOnly: Boolean,
        searchQuery: String?,
    ): PaginatedConversations {
        // && binds tighter than ||, so this is refresh || (non-blank search && !loadMore); a
        // search with loadMore set goes on to currentPage + 1.
        val nextPage = if (refresh || !searchQuery.isNullOrBlank() && !loadMore) {
            items.clear()
            currentPage = 1
            this.nextPage = 1
            1
        } else {
            // currentPage is not advanced here; only the response meta moves it forward.
            if (loadMore) currentPage + 1
            else {
                // A plain reload on page 1 starts from an empty cache, while on later pages it
                // re-requests the current page and overwrites rows by id.
                if (currentPage == 1) items.clear()
                currentPage
            }
        }

        val sortBy = when (role) {
            UserRole.CLIENT -> "group:asc,latest_message:desc"
            UserRole.COACH -> "unread:desc,latest_message:desc"
        }
        // Page size is 25.
        when (val result = api.getMessages(nextPage, 25, sortBy, searchQuery)) {
            is Success -> {
                val model = result.value
                model.meta?.let {
                    // Without meta currentPage stays put, so a following loadMore requests the
                    // same page again.
                    currentPage = it.page
                }
                val callingRoleIsCoach = role == UserRole.COACH
                model.conversations.forEach {
                    // Member ids are converted with toInt before matching against the included
                    // users.
                    val participants = model.conversationMembers.filter { user ->
                        it.conversationMemberIds.any { conversationMembersId -> conversationMembersId.toInt() == user.id }
                    }
                    // Only an explicit non-group conversation gets a head, the first participant
                    // not marked self; a null group flag counts as a group below.
                    val head =
                        if (it.group == false) participants.firstOrNull { it.self == false } else null
                    val latestMessageTime = parseMessageTimestamp(it.latestMessageCreatedAt)
                    val latestMessageAge = latestMessageTime?.let { dt -> Period(dt, DateTime()) }
                    // A null id maps to -1 and so replaces the client trainer row.
                    ConversationUiModel(
                        id = it.id ?: -1,
                        urlProfileImage = if (it.group == true) null else head?.userImageUrl?.replace(
                            "//s3.amazonaws.com/media.example",
                            "cdn.example"
                        ) ?: "",
                        title = if (it.group == true) it.title else {
                            "${head?.userFirstName ?: ""} ${head?.userLastName ?: ""}"
                        },
                        body = it.latestMessageBody,
                        time = latestMessageTime?.let { dt -> toRelativeTime(latestMessageAge, dt) },
                        isGroupConversation = it.group ?: true,
                        numberOfMembers = participants.size - 1,
                        conversationMembers = participants.map { member -> member.toUiModel() },
                        currentUserRead = it.currentUserRead ?: false,
                        currentUserCoach = callingRoleIsCoach
                    ).also {item -> items[item.id] = item }
                }

                // triggered for clients
                if (role == UserRole.CLIENT) {
                    val visibleItems = getVisibleItems()
                    // Adds the trainer row only when no one-to-one conversation is cached.
                    if (visibleItems.none { it.isGroupConversation.not() }) {
                        val sessionStore = session as SessionStore
                        val trainer1to1User = sessionStore.currentUser()?.trainerUser
                        val trainer1to1UserImageUrl = sessionStore.currentUser()
                            ?.trainerUserImageUrl
                        val trainerName =
                            "${trainer1to1User?.firstName ?: ""} ${trainer1to1User?.lastName ?: ""}"
                        // Fixed key, so repeated fetches overwrite the same row instead of adding
                        // more.
                        val id = -1
                        val participants = listOf(
                            ConversationMemberUiModel(
                                id = trainer1to1User?.id?.toInt() ?: -1,
                                memberId = trainer1to1User?.trainerId?.toInt() ?: -1,
                                name = trainerName,
                                memberType = UserRole.COACH.value,
                                imageUrl = trainer1to1UserImageUrl,
                                isSelfUser = false
                            )
                        )

                        items[id] = ConversationUiModel(
                            id = id,
                            urlProfileImage = trainer1to1UserImageUrl,
                            title = trainerName,
                            body = null,
                            time = null,
                            isGroupConversation = false,
                            numberOfMembers = 2,
                            conversationMembers = participants,
                            currentUserRead = true,
                            currentUserCoach = false
                        )
                    } else {
                        val trainer1to1 =
                            getVisibleItems().filter { member ->
                                !member.isGroupConversation
                            }
                        // With the trainer row plus one real one-to-one row the size is 2, so the
                        // trainer row is dropped; when it is the only one it stays.
                        if (trainer1to1.size > 1) items.remove(-1)
                    }
                }

                // More pages remain until the response's page is its last; missing meta means no more pages.
                val hasMorePages = model.meta != null && model.meta.page < model.meta.totalPages
                // Counted over all cached rows before any unreadOnly filtering, so the count stays
                // the same in both modes.
                val unreadItems = getVisibleItems().filter { it.currentUserRead.not() }
                return PaginatedConversations(
                    unreadCount = unreadItems.size,
                    conversations = getVisibleItems(),
                    hasMorePages = hasMorePages
                ).run {
                    if (unreadOnly) {
                        // Keeps unreadCount and hasMorePages from the full result while narrowing
                        // the list.
                        val unreadConversations = ArrayList(conversations.filter { it.currentUserRead.not() })
                        PaginatedConversations(
                            unreadCount = unreadCount,
                            conversations = unreadConversations,
                            hasMorePages = hasMorePages
                        )
                    } else this
                }
            }

            else -> {
                // Rethrows the failure's exception; a null exception turns into a
                // NullPointerException from !!.
                throw result.exception!!
            }
        }
    }

    /**
     * Returns a new list on each call, so callers cannot change the map through it; both roles
     * currently use the same comparator.
     */
    private fun getVisibleItems(): ArrayList<ConversationUiModel> =
        ArrayList(
            items.values.sortedWith(
                when (role) {
                    UserRole.CLIENT -> ConversationUiModel.descendingOrder
                    UserRole.COACH -> ConversationUiModel.descendingOrder
                }
            )
        )

    override suspend fun hasPendingItems(): Boolean {
        // True when any cached row, not only those on the current page, is unread.
        return getVisibleItems().any { !it.currentUserRead }
    }
}
