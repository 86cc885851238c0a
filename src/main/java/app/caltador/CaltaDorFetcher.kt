package app.caltador

import app.auth.SessionProvider
import app.auth.SessionStore
import co.mellalin.messages.data.network.model.list.CaltaDorResponseModel
import app.util.time.formatCapitalized
import mapping.toSerializable
import app.result.Failure
import app.result.Success
import app.widget.DateFormats
import java.io.Serializable
import workouts.data.WorkoutRepository
import org.joda.time.DateTime

/**
 * Loads client data through the repository and turns any failed result into a thrown exception.
 */
class CaltaDorFetcher(
    val userStore: SessionProvider,
    val clientsApi: WorkoutRepository
) : ClientsSource {

    /**
     * Fetches workouts only for the effect of the request. A success value is discarded and a
     * failure is rethrown.
     */
    override suspend fun syncClient(clientId: Long) {
        when (val result = clientsApi.fetchWorkouts(clientId)) {
            is Success -> Unit
            is Failure -> throw result.exception
        }
    }

    /**
     * Requires userStore to be a SessionStore, otherwise the cast throws.
     */
    override suspend fun fetchActiveClients(): Serializable {
        // Format the current date for the due_date query param.
        val guideDate = formatCapitalized(
            DateTime(),
            DateFormats.YEAR_MONTH_DAY_GUIDE
        )

        // Get the trainerId, or -1 if there is no current user or trainer id.
        val currentUserModel = (userStore as SessionStore).currentUser()
        // Falls back to -1 when there is no user or trainer id, so the request is still sent.
        val trainerId = currentUserModel?.user?.trainerId?.toInt() ?: -1

        // Create the query params for the API.
        val queryParams = mapOf(
            "state" to "active",
            "due_date" to guideDate,
            "sort" to "first_name:asc,last_name:asc"
        )

        // Send an API request and return the mapped clients, or throw the request's error.
        return when (val result = clientsApi.fetchWorkoutDetails(trainerId, queryParams)) {
            is Success -> (result.value as CaltaDorResponseModel).toSerializable()
            is Failure -> throw result.exception
        }
    }
}
