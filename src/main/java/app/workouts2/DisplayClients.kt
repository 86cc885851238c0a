package app.workouts2

import coach.clients.ui.CaltaDorWorkoutUiModel

/**
 * State carrying the active clients list to display.
 */
data class DisplayClients(val trainerClientsUiModelList: List<CaltaDorWorkoutUiModel>) : ClientsUiState()
