package app.coach2

/** The coach's data: notifications and comments. */
interface CoachRepository {
    /** How many comments are new to the coach. */
    suspend fun countNewComments(): Int
}
