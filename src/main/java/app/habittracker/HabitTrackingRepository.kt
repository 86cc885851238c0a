/*
 * Wraps the habit tracker API calls for the signed-in user and returns each result as an Outcome.
 * Every method reads the user id from the session store and sends it as clientId. It then passes
 * the raw response to handleResponse with a lambda that wraps the body in Success. The repository
 * holds no state of its own, so the calls can be made in any order.
 */
package app.habittracker

import app.auth.SessionProvider
import app.auth.SessionStore
import app.network.handleResponse
import app.result.Outcome
import app.result.Success
import com.mellalin.habittracker.data.network.GetHabitTrackingDataResponse
import com.mellalin.habittracker.data.network.HabitGoalResponse
import com.mellalin.habittracker.data.network.HabitTracking
import com.mellalin.habittracker.data.network.HabitTrackingForDateRequest
import com.mellalin.habittracker.data.network.HabitTrackingForDateResponse
import habittracker.HabitTrackerApi

class HabitTrackingRepository(
    private val api: HabitTrackerApi,
    private val sessionSource: SessionProvider,
) {
    suspend fun saveHabitTracking(request: HabitTracking): Outcome<HabitTrackingForDateResponse> {
        // The provider must actually be a SessionStore or this cast throws. With no current user
        // the id falls back to -1, and the request is still sent.
        val userId = (sessionSource as SessionStore).currentUser()?.userId ?: -1L
        val body = HabitTrackingForDateRequest(request)
        val resp = api.createHabitTracker(clientId = userId, request = body)
        // Each call's success value is the body of its own response type.
        return handleResponse(resp) { Success(it) }
    }

    /**
     * trackingId picks the existing record to change. The body is wrapped the same way as in
     * saveHabitTracking.
     */
    suspend fun updateHabitTracking(trackingId: Int, request: HabitTracking): Outcome<HabitTrackingForDateResponse> {
        val userId = (sessionSource as SessionStore).currentUser()?.userId ?: -1L
        val body = HabitTrackingForDateRequest(request)
        val resp = api.updateHabitTracker(
            clientId = userId,
            trackingId = trackingId,
            request = body,
        )
        return handleResponse(resp) { Success(it) }
    }

    suspend fun getHabitGoal(): Outcome<HabitGoalResponse> {
        val userId = (sessionSource as SessionStore).currentUser()?.userId ?: -1L
        val resp = api.getHabitGoal(clientId = userId)
        // A successful response with a missing body short-circuits to an empty goal.
        if (resp.isSuccessful && resp.body() == null) return Success(HabitGoalResponse())
        return handleResponse(resp) { Success(it) }
    }

    suspend fun getHabitTrackingForDate(date: String): Outcome<GetHabitTrackingDataResponse> {
        val userId = (sessionSource as SessionStore).currentUser()?.userId ?: -1L
        // The date string goes into the param map under the key "date" exactly as given, so its
        // format is the caller's concern.
        val resp = api.getHabitTrackers(clientId = userId, param = mapOf("date" to date))
        return handleResponse(resp) { Success(it) }
    }
}
