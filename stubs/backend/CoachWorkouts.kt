// A stand-in for the app's backend server, for runs and tests on this machine: the coach's workout editor
// (app.api.WorkoutApi: a client's workout created, patched field by field, its items patched or deleted) and
// the exercise library (app.api.CoachWorkoutApi), computed from the Store.
package stubs.backend

import co.mellalin.workouts.data.ExerciseDto
import co.mellalin.workouts.data.MetaDto
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import co.mellalin.workouts.data.SingleWorkoutResponse
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutsResponse
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse

private val moshi = Moshi.Builder().build()

/** The editor's answer to route, or null when the route is not the editor's. */
fun answerCoachWorkouts(store: Store, route: String, ids: List<Long>, body: String, url: HttpUrl): MockResponse? = when (route) {
    "POST v2/workouts" -> {
        val sent = fields(body, "workout")
        val workout = patched(WorkoutDto(id = store.newId(), state = "pending"), sent)
            .copy(clientId = (sent["client_id"] as Double?)?.toLong())
        store.workouts += workout
        applyItems(store, workout.id, sent["workout_items"] as List<*>?)
        workout(store, workout.id)
    }
    "PATCH v2/workouts/#" -> store.workouts.indexOfFirst { it.id == ids[0] }.takeIf { it >= 0 }?.let { i ->
        val sent = fields(body, "workout")
        store.workouts[i] = patched(store.workouts[i], sent)
        applyItems(store, ids[0], sent["workout_items"] as List<*>?)
        workout(store, ids[0])
    } ?: notFound()
    "PATCH v2/workout_items/#" -> store.items.indexOfFirst { it.id == ids[0] }.takeIf { it >= 0 }?.let { i ->
        val sent = fields(body, "workout_item")
        val old = store.items[i]
        store.items[i] = old.copy(name = sent["name"] as String? ?: old.name, info = if ("info" in sent) sent["info"] as String? else old.info)
        json(SingleWorkoutItemRequestResponse(store.items[i]))
    } ?: notFound()
    "DELETE v2/workout_items/#" -> if (store.items.removeIf { it.id == ids[0] }) MockResponse().setResponseCode(204) else notFound()
    "GET v2/exercises" -> {
        val query = url.queryParameter("query")
        val page = url.queryParameter("page")?.toInt() ?: 1
        val perPage = url.queryParameter("per_page")?.toInt() ?: 25
        val all = store.exercises.filter { query.isNullOrBlank() || it.exerciseName.orEmpty().contains(query, true) }
            .sortedBy { it.exerciseName.orEmpty().lowercase() }
        json(WorkoutsResponse(exercises = all.drop((page - 1) * perPage).take(perPage),
            meta = MetaDto(page, (all.size + perPage - 1) / perPage, perPage)))
    }
    else -> null
}

/** The object under key in the sent body, its values as Moshi reads them (numbers as Double). */
private fun fields(body: String, key: String): Map<*, *> = moshi.adapter(Map::class.java).fromJson(body)!![key] as Map<*, *>

private fun selected(value: Any?): List<SelectedExerciseDto>? = (value as List<*>?)?.map {
    val e = it as Map<*, *>
    SelectedExerciseDto((e["id"] as Double?)?.toLong(), e["name"] as String?)
}

/** The workout with each field that was sent; a state event (mark_as_x, revert_to_x) sets the state x. */
private fun patched(old: WorkoutDto, sent: Map<*, *>): WorkoutDto {
    val event = (sent["state_event"] as String?)?.substringAfter("_as_")?.substringAfter("revert_to_")
    return old.copy(
        due = if ("due" in sent) sent["due"] as String? else old.due,
        title = if ("title" in sent) sent["title"] as String? else old.title,
        state = sent["state"] as String? ?: event ?: old.state,
        warmup = if ("warmup" in sent) sent["warmup"] as String? else old.warmup,
        cooldown = if ("cooldown" in sent) sent["cooldown"] as String? else old.cooldown,
        restDay = sent["rest_day"] as Boolean? ?: old.restDay,
        restDayInstructions = if ("rest_day_instructions" in sent) sent["rest_day_instructions"] as String? else old.restDayInstructions,
        warmupSelectedExercises = if ("warmup_selected_exercises" in sent) selected(sent["warmup_selected_exercises"]) else old.warmupSelectedExercises,
        cooldownSelectedExercises = if ("cooldown_selected_exercises" in sent) selected(sent["cooldown_selected_exercises"]) else old.cooldownSelectedExercises,
    )
}

/**
 * The sent items of the workout: ids with a position or a link (and no state) only move or (un)link their
 * items; a whole list (items with a state) replaces the workout's items, those without an id being new.
 */
private fun applyItems(store: Store, workoutId: Long, sent: List<*>?) {
    if (sent == null) return
    val items = sent.map { it as Map<*, *> }
    if (items.all { "state" !in it && it["id"] != null }) {
        items.forEach { item ->
            val i = store.items.indexOfFirst { it.id == (item["id"] as Double).toLong() }
            if (i >= 0) store.items[i] = store.items[i].copy(
                position = (item["position"] as Double?)?.toInt() ?: store.items[i].position,
                linked = item["linked"] as Boolean? ?: store.items[i].linked,
            )
        }
        return
    }
    val kept = items.mapNotNull { (it["id"] as Double?)?.toLong() }
    store.items.removeIf { it.workoutId == workoutId && it.id !in kept }
    items.forEachIndexed { n, item ->
        val id = (item["id"] as Double?)?.toLong()
        val old = store.items.find { it.id == id }
        val new = WorkoutItemDto(
            id = old?.id ?: store.newId(),
            workoutId = workoutId,
            exerciseId = (item["exercise_id"] as Double?)?.toLong(),
            name = item["name"] as String? ?: old?.name.orEmpty(),
            info = item["info"] as String? ?: old?.info,
            state = item["state"] as String? ?: "pending",
            position = (item["position"] as Double?)?.toInt() ?: old?.position ?: n,
            isCircuit = item["is_circuit"] as Boolean? ?: false,
            linked = item["linked"] as Boolean? ?: false,
            selectedExercises = selected(item["selected_exercises"]) ?: emptyList(),
        )
        if (old != null) store.items[store.items.indexOf(old)] = new else store.items += new
    }
}

private fun workout(store: Store, id: Long): MockResponse {
    val workout = store.workouts.first { it.id == id }
    val items = store.items.filter { it.workoutId == id }.sortedBy { it.position }
    val exercises: List<ExerciseDto> = store.exercises.filter { e -> items.any { it.exerciseId == e.id } }
    return json(SingleWorkoutResponse(workout.copy(uuid = store.uuidOf(workout), workoutItemIds = items.map { it.id }), store.comments.filter { it.workoutId == id },
        items, exercises))
}

private fun json(value: Any) = MockResponse().setHeader("Content-Type", "application/json")
    .setBody(moshi.adapter(Any::class.java).toJson(value))

private fun notFound() = json(mapOf("error" to "not found")).setResponseCode(404)
