package app.habittracker

import app.auth.SessionProvider
import app.auth.SessionStore
import app.result.Outcome
import app.result.Success
import com.mellalin.habittracker.data.network.HabitGoalResponse
import com.mellalin.habittracker.data.network.HabitTracking
import com.mellalin.habittracker.data.network.HabitTrackingForDateRequest
import habittracker.HabitTrackerApi
import utils.ViewUtils

class HabitTrackingRepository(
    private val api: HabitTrackerApi,
    private val sessionSource: SessionProvider,
) {
    suspend fun saveHabitTracking(request: HabitTracking): Outcome<*> {
        // The session provider must be a SessionStore or this cast throws. With no current user,
        // the call still goes out with id -1.
        val userId = (sessionSource as SessionStore).currentUser()?.userId ?: -1L
        val body = HabitTrackingForDateRequest(request)
        val resp = api.createHabitTracker(userId = userId, body = body)
        // Each call pairs the response with its own mapper, so the success value's type depends on
        // which method was called.
        return ViewUtils.toOutcome(resp, SaveHabitTrackingMapper())
    }

    suspend fun updateHabitTracking(trackingId: Int, request: HabitTracking): Outcome<*> {
        val userId = (sessionSource as SessionStore).currentUser()?.userId ?: -1L
        val body = HabitTrackingForDateRequest(request)
        val resp = api.updateHabitTracker(
            userId = userId,
            trackingId = trackingId,
            body = body,
        )
        return ViewUtils.toOutcome(resp, UpdateHabitTrackingMapper())
    }

    suspend fun getHabitGoal(): Outcome<*> {
        val userId = (sessionSource as SessionStore).currentUser()?.userId ?: -1L
        val resp = api.getHabitGoal(userId = userId)
        // A missing body short-circuits to an empty goal.
        if (resp.data == null) return Success(HabitGoalResponse())
        return ViewUtils.toOutcome(resp, HabitGoalMapper())
    }

    suspend fun getHabitTrackingForDate(date: String): Outcome<*> {
        val userId = (sessionSource as SessionStore).currentUser()?.userId ?: -1L
        // The date string is sent unchanged as the "date" query parameter.
        val resp = api.getHabitTrackers(userId = userId, queryMap = mapOf("date" to date))
        return ViewUtils.toOutcome(resp, HabitTrackingForDateMapper())
    }
}
