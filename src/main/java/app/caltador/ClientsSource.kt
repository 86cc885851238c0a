package app.caltador

import java.io.Serializable

/** The coach's clients: today's active clients, and a client's workout removed on the server. */
interface ClientsSource {
    /** The active clients with a workout due today, as a list of TrainerClientsUiModel. */
    suspend fun fetchActiveClients(): Serializable

    suspend fun syncClient(clientId: Long)
}
