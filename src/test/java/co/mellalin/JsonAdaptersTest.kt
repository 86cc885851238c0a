package co.mellalin

import co.mellalin.login.user.UserDto
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.data.network.model.detail.MessagePersonDto
import co.mellalin.nutrition.data.NutritionPlanDto
import co.mellalin.nutrition.data.NutritionPlanResponse
import co.mellalin.progress.data.network.model.ImagesResponseModel
import co.mellalin.progress.data.network.model.IxriVelDto
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** JSON round trips through the adapters Moshi finds by name for the backend models. */
class JsonAdaptersTest {
    private val moshi = Moshi.Builder().build()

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
        assertEquals("GeneratedJsonAdapter(UserDto).nullSafe()", adapter.toString())
        val user = adapter.fromJson(
            """{"id":7,"first_name":"Ana","last_name":"Lee","feature_flags":{"habits":true},"has_trainer":true,"x":1}"""
        )!!
        assertEquals(UserDto(id = 7, firstName = "Ana", lastName = "Lee", featureFlags = mapOf("habits" to true), isTrainer = true), user)
        val json = adapter.toJson(user)
        assertTrue(json, json.contains("\"first_name\":\"Ana\"") && json.contains("\"has_trainer\":true"))
        assertEquals(user, adapter.fromJson(json))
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
        for (key in listOf("conversation_id", "created_at", "sender_id", "attachmentUrl", "sender_type")) {
            assertTrue(json, json.contains("\"$key\""))
        }
        assertEquals(message, adapter.fromJson(json))
        assertFails("Non-null value 'createdAt' (JSON name 'created_at') was null at \$.created_at") {
            adapter.fromJson("""{"created_at":null}""")
        }
        assertFails("Required value 'type' missing at \$.sender") { adapter.fromJson("""{"sender":{"id":5}}""") }
    }

    @Test
    fun nutritionPlan() {
        val adapter = moshi.adapter(NutritionPlanResponse::class.java)
        val response = adapter.fromJson(
            """{"nutrition_plan":{"id":4,"client_id":7,"threshold":10,"mon_calories":2100,"sun_protein":90,"attachments":[]}}"""
        )!!
        assertEquals(NutritionPlanDto(id = 4, clientId = 7, threshold = 10, monCalories = 2100, sunProtein = 90), response.nutritionPlan)
        val json = adapter.toJson(response)
        assertTrue(json, json.contains("\"mon_calories\":2100") && json.contains("\"sun_protein\":90"))
        assertEquals(response, adapter.fromJson(json))
    }

    @Test
    fun progressPhotoSession() {
        val adapter = moshi.adapter(IxriVelDto::class.java)
        val session = IxriVelDto(1, 7, 11, 12, 13, "2024-03-01")
        val json = adapter.toJson(session)
        assertEquals(
            """{"id":1,"client_id":7,"front_image_id":11,"side_image_id":12,"rear_image_id":13,"taken_on":"2024-03-01"}""",
            json
        )
        assertEquals(session, adapter.fromJson(json))
        assertFails("Required value 'image' missing at \$") { moshi.adapter(ImagesResponseModel::class.java).fromJson("{}") }
    }
}
