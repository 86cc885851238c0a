// A stand-in for the app's backend server, for runs and tests on this machine: the habit tracker's endpoints
// (HabitTrackerApi), answered from the clients' trackings and goals that the Store holds.
package stubs.backend

import co.mellalin.login.user.GatedFeatures
import com.mellalin.habittracker.data.network.GetHabitTrackingDataResponse
import com.mellalin.habittracker.data.network.HabitGoalResponse
import com.mellalin.habittracker.data.network.HabitTracking
import com.mellalin.habittracker.data.network.HabitTrackingForDateRequest
import com.mellalin.habittracker.data.network.HabitTrackingForDateResponse
import com.mellalin.habittracker.data.network.HabitTrackingResponse
import com.mellalin.habittracker.data.network.Tracking
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The clients' habit trackings (one a client and day) and their goals. */
class HabitData {
    val trackings = mutableListOf<Tracking>()
    val goals = mutableMapOf<Long, HabitGoalResponse>()
}

private val moshi = Moshi.Builder().build()

/** The app names a day as "January 5, 2026". */
private val DAY = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)

private fun day(text: String?): LocalDate? = text?.let { runCatching { LocalDate.parse(it, DAY) }.getOrNull() }

/** The answer to a habit tracker call of the client [me] (her own trackings only), or null for another route. */
fun Store.habitAnswer(me: Account, route: String, url: HttpUrl, ids: List<Long>, body: String): MockResponse? {
    val routes = listOf("GET clients/#/habit_trackers", "POST clients/#/habit_trackers", "PUT clients/#/habit_trackers/#", "GET clients/#/goal")
    if (route !in routes) return null
    val clientId = ids[0]
    if (clientId != me.user.clientId) return MockResponse().setResponseCode(403)
    fun ok(value: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(moshi.adapter(Any::class.java).toJson(value))
    fun sent() = moshi.adapter(HabitTrackingForDateRequest::class.java).fromJson(body)!!.habitTracking
    fun onDay(date: String?) = habits.trackings.filter { it.clientId?.toLong() == clientId && day(it.date) == day(date) }
    fun saved(id: Int?, sent: HabitTracking): Tracking {
        val old = habits.trackings.find { it.id == id }
        val tracking = Tracking(sent.calories?.toDouble(), sent.carbs?.toDouble(), clientId.toInt(), old?.createdAt ?: stamp(),
            sent.date, sent.energy, sent.fat?.toDouble(), sent.hunger, id ?: newId().toInt(), sent.notes, sent.protein?.toDouble(),
            sent.sleep?.toDouble(), sent.steps, sent.stress, stamp(), sent.weight?.toDouble())
        habits.trackings.remove(old)
        habits.trackings += tracking
        return tracking
    }
    fun response(t: Tracking) = HabitTrackingForDateResponse(t.calories, t.carbs, t.clientId, t.createdAt, t.date, t.energy, t.fat,
        t.hunger, t.id, t.notes, t.protein, t.sleep, t.steps, t.stress, t.updatedAt, t.weight)
    return when (route) {
        "GET clients/#/habit_trackers" -> {
            val date = url.queryParameter("date")
            ok(GetHabitTrackingDataResponse(HabitTrackingResponse(null, day(date)?.isBefore(LocalDate.now()), null, null, onDay(date))))
        }
        // A second tracking for a day that has one updates it.
        "POST clients/#/habit_trackers" -> sent().let { ok(response(saved(onDay(it.date).firstOrNull()?.id, it))) }
        "PUT clients/#/habit_trackers/#" ->
            if (habits.trackings.none { it.id?.toLong() == ids[1] && it.clientId?.toLong() == clientId }) MockResponse().setResponseCode(404)
            else ok(response(saved(ids[1].toInt(), sent())))
        else -> ok(habits.goals[clientId] ?: HabitGoalResponse())
    }
}

/** Ann's goal and her tracking of today (sleep and steps); her coach opens habit tracking to her clients. */
fun Store.seedHabits(today: LocalDate) {
    trainers[0] = trainers[0].copy(gatedFeatures = GatedFeatures(isWearablesAccessEnabled = null, isHabitTrackingAccessEnabled = true))
    habits.goals[20] = HabitGoalResponse(2000.0, 150.0, 250.0, 70.0, 72.5, 8.0, 8000.0, 7.0, 5.0, 3.0)
    habits.trackings += Tracking(null, null, 20, stamp(), today.format(DAY), null, null, null, newId().toInt(), "Slept well",
        null, 7.5, 4200, null, stamp(), null)
}
