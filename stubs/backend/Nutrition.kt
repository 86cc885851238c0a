// A stand-in for the app's backend server, for runs and tests on this machine: the daily nutrition endpoints
// (DailyNutritionApi), answered from the clients' plans and daily logs that the Store holds.
package stubs.backend

import co.mellalin.nutrition.data.DailyNutritionLogDto
import co.mellalin.nutrition.data.DailyNutritionLogResponse
import co.mellalin.nutrition.data.DailyNutritionLogUpdateRequestResponse
import co.mellalin.nutrition.data.NutritionPlanDto
import co.mellalin.nutrition.data.NutritionPlanResponse
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import java.time.DayOfWeek
import java.time.LocalDate

/** The clients' nutrition plans (each from its first day on), and their daily logs. */
class NutritionData {
    val plans = mutableMapOf<Long, NutritionPlanDto>()
    val starts = mutableMapOf<Long, LocalDate>()
    val logs = mutableListOf<DailyNutritionLogDto>()
}

private val moshi = Moshi.Builder().build()

/** The plan's goals of [due]'s weekday on a new log of that day. */
private fun NutritionPlanDto.logOf(clientId: Long, due: LocalDate, id: Long): DailyNutritionLogDto {
    val goals = when (due.dayOfWeek!!) {
        DayOfWeek.MONDAY -> listOf(monCalories, monCarbs, monFat, monProtein, monFiber)
        DayOfWeek.TUESDAY -> listOf(tueCalories, tueCarbs, tueFat, tueProtein, tueFiber)
        DayOfWeek.WEDNESDAY -> listOf(wedCalories, wedCarbs, wedFat, wedProtein, wedFiber)
        DayOfWeek.THURSDAY -> listOf(thuCalories, thuCarbs, thuFat, thuProtein, thuFiber)
        DayOfWeek.FRIDAY -> listOf(friCalories, friCarbs, friFat, friProtein, friFiber)
        DayOfWeek.SATURDAY -> listOf(satCalories, satCarbs, satFat, satProtein, satFiber)
        DayOfWeek.SUNDAY -> listOf(sunCalories, sunCarbs, sunFat, sunProtein, sunFiber)
    }
    return DailyNutritionLogDto(id = id, clientId = clientId, due = due.toString(), goalCalories = goals[0], goalCarbs = goals[1],
        goalFat = goals[2], goalProtein = goals[3], goalFiber = goals[4])
}

/**
 * The answer to a nutrition call of the client [me], or null for another route. Her plan's days up to
 * today each have a log; a log keeps its day and its plan's goals, and takes the rest from what is sent.
 */
fun Store.nutritionAnswer(me: Account, route: String, ids: List<Long>, body: String): MockResponse? {
    fun ok(value: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(moshi.adapter(Any::class.java).toJson(value))
    val clientId = me.user.clientId ?: return null
    val plan = nutrition.plans[clientId]
    fun logs(): List<DailyNutritionLogDto> {
        val start = nutrition.starts[clientId]
        if (plan != null && start != null) {
            generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(LocalDate.now()) }
                .filter { day -> nutrition.logs.none { it.clientId == clientId && it.due == day.toString() } }
                .forEach { nutrition.logs += plan.logOf(clientId, it, newId()) }
        }
        return nutrition.logs.filter { it.clientId == clientId }.sortedBy { it.due }
    }
    return when (route) {
        "GET clients/#/nutrition_plan" -> if (ids[0] != clientId) MockResponse().setResponseCode(403) else ok(NutritionPlanResponse(plan))
        "GET clients/#/daily_nutrition_logs" -> if (ids[0] != clientId) MockResponse().setResponseCode(403) else ok(DailyNutritionLogResponse(logs()))
        "POST daily_nutrition_logs" -> {
            val sent = moshi.adapter(DailyNutritionLogUpdateRequestResponse::class.java).fromJson(body)!!.dailyNutritionLog!!
            val due = LocalDate.parse(sent.due)
            val old = logs().find { it.id == sent.id || it.due == sent.due }
                ?: plan?.logOf(clientId, due, newId())
                ?: DailyNutritionLogDto(id = newId(), clientId = clientId, due = sent.due)
            if (!old.isEditable && (sent.actualCalories != old.actualCalories || sent.actualCarbs != old.actualCarbs ||
                    sent.actualFat != old.actualFat || sent.actualProtein != old.actualProtein || sent.actualFiber != old.actualFiber)) {
                return ok(mapOf("error" to "the log's values come from MyFitnessPal")).setResponseCode(422)
            }
            val saved = old.copy(notes = sent.notes, attachments = sent.attachments, actualCalories = sent.actualCalories,
                actualCarbs = sent.actualCarbs, actualFat = sent.actualFat, actualProtein = sent.actualProtein, actualFiber = sent.actualFiber)
            nutrition.logs.removeIf { it.id == old.id }
            nutrition.logs += saved
            ok(DailyNutritionLogUpdateRequestResponse(saved))
        }
        else -> null
    }
}

/** Ann's plan (two weeks old, with a meal plan PDF) and yesterday's log, with one food photo. */
fun Store.seedNutrition(today: LocalDate) {
    clients[0] = clients[0].copy(nutritionPlanId = 80)
    val weekday = listOf(2000, 250, 70, 150, 30)
    val weekend = listOf(2200, 280, 80, 150, 30)
    fun g(day: Int, i: Int) = (if (day < 5) weekday else weekend)[i]
    nutrition.plans[20] = NutritionPlanDto(id = 80, clientId = 20, threshold = 10, description = "Mostly whole foods; protein at every meal.",
        attachments = listOf(AttachmentDto(52_000, "Meal plan.pdf", "http://localhost/files/meal-plan.pdf", "application/pdf")),
        monCalories = g(0, 0), monCarbs = g(0, 1), monFat = g(0, 2), monProtein = g(0, 3), monFiber = g(0, 4),
        tueCalories = g(1, 0), tueCarbs = g(1, 1), tueFat = g(1, 2), tueProtein = g(1, 3), tueFiber = g(1, 4),
        wedCalories = g(2, 0), wedCarbs = g(2, 1), wedFat = g(2, 2), wedProtein = g(2, 3), wedFiber = g(2, 4),
        thuCalories = g(3, 0), thuCarbs = g(3, 1), thuFat = g(3, 2), thuProtein = g(3, 3), thuFiber = g(3, 4),
        friCalories = g(4, 0), friCarbs = g(4, 1), friFat = g(4, 2), friProtein = g(4, 3), friFiber = g(4, 4),
        satCalories = g(5, 0), satCarbs = g(5, 1), satFat = g(5, 2), satProtein = g(5, 3), satFiber = g(5, 4),
        sunCalories = g(6, 0), sunCarbs = g(6, 1), sunFat = g(6, 2), sunProtein = g(6, 3), sunFiber = g(6, 4))
    nutrition.starts[20] = today.minusDays(14)
    nutrition.logs += nutrition.plans[20]!!.logOf(20, today.minusDays(1), newId()).copy(actualCarbs = 240, actualFat = 65,
        actualProtein = 140, actualFiber = 28, actualCalories = 2105, notes = "Pasta night",
        attachments = listOf(AttachmentDto(120_000, "dinner.jpg", "http://localhost/files/dinner.jpg", "image/jpeg")))
}
