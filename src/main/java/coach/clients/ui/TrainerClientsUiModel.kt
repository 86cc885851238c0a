/*
 * Holds a client's two identifiers, full name and image URL as display data.
 */
package coach.clients.ui

data class TrainerClientsUiModel(
    val clientId: Long,
    val clientUserId: Int,
    val fullName: String,
    val imageUrl: String
)
