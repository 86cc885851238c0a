package app.workouts2

/** What the coach's client lists show: nothing yet, loading, no clients, the clients, an error, or a conversation to open. */
sealed class ClientsUiState

/** Nothing to show or open; a screen sets it when it leaves. */
object Idle : ClientsUiState()

/** No active client has a workout due today. */
object Empty : ClientsUiState()

/** What a Loading state is loading. */
enum class LoadingType { CLIENTS, CONVERSATION }
