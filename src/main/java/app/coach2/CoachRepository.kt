package app.coach2

import app.coach.model.CoachClientConversationUiModel

/** The coach's data: notifications and comments. */
interface CoachRepository {
    /** How many comments are new to the coach. */
    suspend fun countNewComments(): Int

    /** The conversation with the client, or one built from the client's profile when there is none. */
    suspend fun loadClientProfile(clientId: Int): CoachClientConversationUiModel

    /** Sets the notification's read flag; returns the flag the server echoes. */
    suspend fun markNotificationRead(id: Long, isRead: Boolean): Boolean
}
