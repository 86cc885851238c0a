// A stand-in for the app's backend server, for runs and tests on this machine: the data it holds in memory.
package stubs.backend

import co.mellalin.account.coach.data.network.model.SettingsRequestModel
import co.mellalin.login.user.AndroidConfigResponse
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.OrganizationDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import co.mellalin.messages.data.network.model.list.MessageResponseModel
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.ExerciseDto
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import java.util.UUID

class Account(var user: UserDto, val password: String)

/** One person in one conversation: memberId is the client or trainer id, as memberType says. */
class Member(
    val id: Int,
    val conversationId: Int,
    val memberType: String,
    val memberId: Long,
    val userId: Long,
    var lastReadMessageId: Long = 0,
)

class Conversation(val id: Int, val title: String?, val group: Boolean)

class Store {
    val accounts = mutableListOf<Account>()
    val organizations = mutableListOf<OrganizationDto>()
    val trainers = mutableListOf<TrainerDto>()
    val trainerSettings = mutableMapOf<Long, SettingsRequestModel>()
    val clients = mutableListOf<ClientDto>()
    var config = AndroidConfigResponse(minAppVersion = 1, minOsversion = 26)
    val devices = mutableMapOf<Long, Any?>()
    val tokens = mutableMapOf<String, Long>()
    var lastLogin: Long? = null

    val exercises = mutableListOf<ExerciseDto>()
    val workouts = mutableListOf<WorkoutDto>()
    val items = mutableListOf<WorkoutItemDto>()
    /** Each workout's uuid by its id, given when the workout is first served, as a server gives each workout its own. */
    private val workoutUuids = mutableMapOf<Long, String>()
    fun uuidOf(workout: WorkoutDto) = workout.uuid ?: workoutUuids.getOrPut(workout.id) { UUID.randomUUID().toString() }
    val comments = mutableListOf<CommentDto>()
    /** Ids of the coach's notifications marked read; the notifications themselves follow from the comments and workouts. */
    val readNotifications = mutableSetOf<Long>()

    val conversations = mutableListOf<Conversation>()
    val members = mutableListOf<Member>()
    val messages = mutableListOf<MessageResponseModel>()

    val metrics = Metrics()
    // The habit tracker's and the daily nutrition logs' data (Habits.kt, Nutrition.kt)
    val habits = HabitData()
    val nutrition = NutritionData()
    /** The files uploaded to S3 and the Cognito identities (Uploads.kt). */
    val uploads = Uploads()
    /** The progress pictures' images and photo sessions (ProgressPictures.kt). */
    val progressPictures = ProgressPictures()

    private var lastId = 1000L
    fun newId() = ++lastId
}
