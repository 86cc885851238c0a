/*
 * Loading state of the clients screen, tagged with what is being loaded.
 */
package app.workouts2

class Loading(val loadingType: LoadingType) : ClientsUiState()
