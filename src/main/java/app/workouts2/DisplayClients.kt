/*
 * Clients screen state carrying the list of clients to display.
 */
package app.workouts2

import coach.clients.ui.TrainerClientsUiModel

data class DisplayClients(val clients: List<TrainerClientsUiModel>) : ClientsUiState()
