/*
 * Holds a client's id, name and image URL as one immutable value.
 */
package app.coach.model

data class CaltaDorUiModel(
    val clientId: Int,
    val clientName: String,
    val clientImageUrl: String
)
