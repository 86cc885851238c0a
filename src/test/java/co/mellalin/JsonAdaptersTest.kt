/*
 * Checks that a Moshi instance with no added adapters finds a per-class adapter for each backend
 * model, and that each adapter reads and writes that model's JSON. Each test parses a sample
 * payload and compares it to an expected instance. It then writes the result and checks for
 * snake_case keys or the exact output, and reads that output back to require a lossless round
 * trip. Bad inputs go through assertFails, which requires a JsonDataException with an exact
 * message, so property names, JSON names and reader paths are all pinned. Keys a model does not
 * declare are skipped on read.
 */
package co.mellalin

import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.login.user.OAuthTokenResponse
import co.mellalin.login.user.UserDto
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.data.network.model.detail.MessagePersonDto
import co.mellalin.nutrition.data.DailyNutritionLogDto
import co.mellalin.nutrition.data.NutritionPlanDto
import co.mellalin.nutrition.data.NutritionPlanResponse
import co.mellalin.progress.data.network.model.ImagesResponseModel
import co.mellalin.progress.data.network.model.IxriVelDto
import co.mellalin.upload.AttachmentDto
import co.mellalin.wearables.data.network.model.GraphSessions
import co.mellalin.wearables.data.network.model.WearableConnection
import co.mellalin.wearables.data.network.model.WearableConnectionsData
import co.mellalin.wearables.data.network.model.WearableConnectionsResponseModel
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutsResponse
import com.mellalin.habittracker.data.network.HabitTracking
import com.mellalin.habittracker.data.network.HabitTrackingForDateResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** JSON round trips through the adapters Moshi finds by name for the backend models. */
class JsonAdaptersTest {
    /**
     * No adapter factories are registered, so Moshi has to find each model's adapter itself; the
     * user test checks by name that it found the generated one.
     */
    private val moshi = Moshi.Builder().build()

    /**
     * Passes only if block throws JsonDataException with exactly this message. A normal return
     * reaches fail, whose AssertionError is not caught here, and any other exception type also
     * escapes and fails the test.
     */
    private fun assertFails(message: String, block: () -> Unit) {
        try {
            block()
            fail("expected JsonDataException")
        } catch (e: JsonDataException) {
            assertEquals(message, e.message)
        }
    }

    @Test
    fun user() {
        val adapter = moshi.adapter(UserDto::class.java)
        // The nullSafe wrapper makes a bare JSON null read as null instead of throwing.
        assertEquals("GeneratedJsonAdapter(UserDto).nullSafe()", adapter.toString())
        // The unknown key x is skipped, and has_trainer lands in isTrainer.
        val user = adapter.fromJson(
            """{"id":7,"first_name":"Ana","last_name":"Lee","feature_flags":{"habits":true},"has_trainer":true,"x":1}"""
        )!!
        assertEquals(UserDto(id = 7, firstName = "Ana", lastName = "Lee", featureFlags = mapOf("habits" to true), isTrainer = true), user)
        val json = adapter.toJson(user)
        // Only the presence of keys is checked, not their order or the rest of the output.
        assertTrue(json, json.contains("\"first_name\":\"Ana\"") && json.contains("\"has_trainer\":true"))
        assertEquals(user, adapter.fromJson(json))
        // email is unknown and skipped, so the first missing required value, id, is reported at
        // the root path $.
        assertFails("Required value 'id' missing at \$") { adapter.fromJson("""{"email":"a@b.c"}""") }
    }

    @Test
    fun message() {
        val adapter = moshi.adapter(MessageDto::class.java)
        val message = MessageDto(
            id = 3, conversationId = 9, body = "Hi", createdAt = "2024-01-02T10:00:00Z",
            attachments = listOf(AttachmentDto(12, "plan.pdf", "https://files/plan.pdf", "application/pdf")),
            sender = MessagePersonDto(5, "Trainer"), senderId = 5, senderType = "Trainer",
        )
        val json = adapter.toJson(message)
        // attachmentUrl stays camelCase and comes from the nested attachment; the message's own
        // keys are snake_case.
        for (key in listOf("conversation_id", "created_at", "sender_id", "attachmentUrl", "sender_type")) {
            assertTrue(json, json.contains("\"$key\""))
        }
        assertEquals(message, adapter.fromJson(json))
        // A null for a non-nullable property throws as soon as it is read, before any missing
        // required values are looked at. The message gives the Kotlin name, the JSON name and the
        // path of the null.
        assertFails("Non-null value 'createdAt' (JSON name 'created_at') was null at \$.created_at") {
            adapter.fromJson("""{"created_at":null}""")
        }
        // The nested sender fails first, so the error carries the nested path $.sender rather than
        // the root.
        assertFails("Required value 'type' missing at \$.sender") { adapter.fromJson("""{"sender":{"id":5}}""") }
    }

    @Test
    fun nutritionPlan() {
        val adapter = moshi.adapter(NutritionPlanResponse::class.java)
        // Days and nutrients absent from the input keep their constructor defaults. The empty
        // attachments array equals the default left in the expected instance.
        val response = adapter.fromJson(
            """{"nutrition_plan":{"id":4,"client_id":7,"threshold":10,"mon_calories":2100,"sun_protein":90,"attachments":[]}}"""
        )!!
        assertEquals(NutritionPlanDto(id = 4, clientId = 7, threshold = 10, monCalories = 2100, sunProtein = 90), response.nutritionPlan)
        val json = adapter.toJson(response)
        assertTrue(json, json.contains("\"mon_calories\":2100") && json.contains("\"sun_protein\":90"))
        assertEquals(response, adapter.fromJson(json))
    }

    @Test
    fun nutritionLog() {
        val adapter = moshi.adapter(DailyNutritionLogDto::class.java)
        val log = adapter.fromJson("""{"id":2,"client_id":7,"due":"2024-03-01","actual_calories":1800,"goal_calories":2000,"notes":"ok"}""")!!
        assertEquals(DailyNutritionLogDto(id = 2, clientId = 7, due = "2024-03-01", notes = "ok", goalCalories = 2000, actualCalories = 1800), log)
        val json = adapter.toJson(log)
        assertTrue(json, json.contains("\"client_id\":7") && json.contains("\"actual_calories\":1800"))
        assertEquals(log, adapter.fromJson(json))
        // The message lists no JSON name because attachments is written under its own property
        // name.
        assertFails("Non-null value 'attachments' was null at \$.attachments") { adapter.fromJson("""{"attachments":null}""") }
    }

    @Test
    fun progressPhotoSession() {
        val adapter = moshi.adapter(IxriVelDto::class.java)
        val session = IxriVelDto(1, 7, 11, 12, 13, "2024-03-01")
        val json = adapter.toJson(session)
        // The exact string fixes the key order to the constructor order and rules out any extra
        // keys.
        assertEquals(
            """{"id":1,"client_id":7,"front_image_id":11,"side_image_id":12,"rear_image_id":13,"taken_on":"2024-03-01"}""",
            json
        )
        assertEquals(session, adapter.fromJson(json))
        // An empty object lacks the required image, so the error is reported at the root.
        assertFails("Required value 'image' missing at \$") { moshi.adapter(ImagesResponseModel::class.java).fromJson("{}") }
    }

    @Test
    fun workoutList() {
        val adapter = moshi.adapter(WorkoutsResponse::class.java)
        // meta: null reads without error and matches the expected response, which leaves meta at
        // its default.
        val response = adapter.fromJson(
            """{"workouts":[{"id":21,"title":"Legs","due":"2024-05-01","rest_day":true,"workout_item_ids":[3,4],"client_id":7}],"meta":null}"""
        )!!
        val workout = WorkoutDto(id = 21, title = "Legs", due = "2024-05-01", restDay = true, workoutItemIds = listOf(3, 4), clientId = 7)
        assertEquals(WorkoutsResponse(workouts = listOf(workout)), response)
        val json = adapter.toJson(response)
        // order 1 and an empty workout_items appear in the output even though the input lacked
        // them, so both come from WorkoutDto defaults.
        for (key in listOf("\"rest_day\":true", "\"workout_item_ids\":[3,4]", "\"order\":1", "\"client_id\":7", "\"workout_items\":[]")) {
            assertTrue(json, json.contains(key))
        }
        assertEquals(response, adapter.fromJson(json))
        val workoutAdapter = moshi.adapter(WorkoutDto::class.java)
        assertFails("Required value 'id' missing at \$") { workoutAdapter.fromJson("""{"title":"Legs"}""") }
        // A primitive adapter is not null-safe, so the reader throws first, as with Moshi's own codegen.
        assertFails("Expected a boolean but was NULL at path \$.rest_day") {
            workoutAdapter.fromJson("""{"id":21,"rest_day":null}""")
        }
    }

    @Test
    fun loginToken() {
        val adapter = moshi.adapter(OAuthTokenResponse::class.java)
        // scope is not a property and is dropped, which is why the exact output on the next check
        // has only three keys.
        val token = adapter.fromJson("""{"access_token":"abc","token_type":"Bearer","user_id":42,"scope":"public"}""")!!
        assertEquals(OAuthTokenResponse("abc", "Bearer", 42), token)
        assertEquals("""{"access_token":"abc","token_type":"Bearer","user_id":42}""", adapter.toJson(token))
        // user_id is the only field missing here, so it is the one reported at the root.
        assertFails("Required value 'userId' (JSON name 'user_id') missing at \$") {
            adapter.fromJson("""{"access_token":"abc","token_type":"Bearer"}""")
        }
        assertFails("Non-null value 'accessToken' (JSON name 'access_token') was null at \$.access_token") {
            adapter.fromJson("""{"access_token":null}""")
        }
    }

    @Test
    fun habitDay() {
        val entry = HabitTracking(1850.5f, 200f, "2024-04-02", 4, null, 2, 120f, 7.5f, 9000, 3, 70.2f, "ok")
        val entryJson = moshi.adapter(HabitTracking::class.java).toJson(entry)
        // No key containing fat is written; since Moshi skips null properties on write by default,
        // a null field leaves no key at all.
        assertTrue(entryJson, entryJson.contains("\"calories\":1850.5") && entryJson.contains("\"steps\":9000") && !entryJson.contains("fat"))
        assertEquals(entry, moshi.adapter(HabitTracking::class.java).fromJson(entryJson))
        val adapter = moshi.adapter(HabitTrackingForDateResponse::class.java)
        val day = adapter.fromJson(
            """{"id":5,"client_id":7,"date":"2024-04-02","calories":1850.5,"sleep":7.5,"steps":9000,"notes":"ok","created_at":"2024-04-02T08:00:00Z","updated_at":null}"""
        )!!
        // Fields absent from the input or given as null read as null; only the values in the
        // payload are set.
        assertEquals(HabitTrackingForDateResponse(1850.5, null, 7, "2024-04-02T08:00:00Z", "2024-04-02", null, null, null, 5, "ok", null, 7.5, 9000, null, null, null), day)
        val json = adapter.toJson(day)
        // updated_at was null on read and nulls are skipped on write, so it drops out while
        // created_at stays.
        assertTrue(json, json.contains("\"client_id\":7") && json.contains("\"created_at\"") && !json.contains("updated_at"))
        assertEquals(day, adapter.fromJson(json))
    }

    @Test
    fun metric() {
        val adapter = moshi.adapter(AssessmentItemDto::class.java)
        val item = adapter.fromJson(
            """{"id":8,"assessment_id":3,"value":"72.5","created_at":"2024-02-01","note":"am","date":"2024-02-01","attachments":[{"size":10,"name":"a.jpg"}]}"""
        )!!
        // The fifth argument is missing from the input and reads as null; note and date fill the
        // last two slots.
        assertEquals(
            AssessmentItemDto(8, 3, "72.5", "2024-02-01", null, listOf(AttachmentDto(size = 10, name = "a.jpg")), "am", "2024-02-01"), item
        )
        val json = adapter.toJson(item)
        // The attachment had no URL, so its default empty string is written.
        assertTrue(json, json.contains("\"assessment_id\":3") && json.contains("\"value\":\"72.5\"") && json.contains("\"attachmentUrl\":\"\""))
        assertEquals(item, adapter.fromJson(json))
        // Only id has to be present, because every other constructor parameter has a default.
        assertEquals(AssessmentItemDto(id = 8), adapter.fromJson("""{"id":8}"""))
        // A default does not make a field nullable: an explicit null still throws.
        assertFails("Non-null value 'attachments' was null at \$.attachments") { adapter.fromJson("""{"attachments":null}""") }
    }

    @Test
    fun wearable() {
        val adapter = moshi.adapter(WearableConnectionsResponseModel::class.java)
        val response = adapter.fromJson(
            """{"data":{"connections":[{"client_id":"7","created_at":"2024-01-05T09:00:00Z","provider":"GARMIN","terra_user_id":"t-1"}],"graph_sessions":{"DAILY_STEPS_SUMMARY":"https://g/steps"}}}"""
        )!!
        val connection = WearableConnection("7", "2024-01-05T09:00:00Z", "GARMIN", "t-1")
        // graph_sessions keys that are absent read as null, so only the second slot of
        // GraphSessions is filled.
        assertEquals(WearableConnectionsData(listOf(connection), GraphSessions(null, "https://g/steps", null, null, null)), response.wearableConnectionsData)
        val json = adapter.toJson(response)
        assertTrue(json, json.contains("\"terra_user_id\":\"t-1\"") && json.contains("\"DAILY_STEPS_SUMMARY\""))
        assertEquals(response, adapter.fromJson(json))
        // Here client_id is a string, and the missing terra_user_id is reported by both its Kotlin
        // name and its JSON name.
        assertFails("Required value 'terraUserId' (JSON name 'terra_user_id') missing at \$") {
            moshi.adapter(WearableConnection::class.java).fromJson("""{"client_id":"7","created_at":"x","provider":"GARMIN"}""")
        }
    }
}
