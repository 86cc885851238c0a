/*
 * Signs in with the intent a tapped push notification would deliver to LoginActivity, then checks
 * which screen MainActivity ends on, along with its bottom tab and its arguments. The push data
 * are plain string extras, and signIn takes the intent along with the credentials and the coach
 * flag. Where the screen marks the notification read, the test waits until its id reaches the
 * backend store's readNotifications.
 */
package co.mellalin.client.ui.login

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import co.mellalin.client.ui.messages.GroupMessagesFragment
import co.mellalin.client.ui.workouts.comments.WorkoutCommentsBottomDialogFragment
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.await
import testing.awaitDialog
import testing.closeApp
import testing.findText
import testing.idleUntil
import testing.signIn

/** Job 7: a tapped push notification opens the app, after the login, on its own screen (its deep link). */
@RunWith(RobolectricTestRunner::class)
class NotificationDeepLinkTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    /** The intent of a tapped notification: the launcher with the push's data. */
    private fun notification(vararg data: Pair<String, String>) =
        Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java).apply { data.forEach { (key, value) -> putExtra(key, value) } }

    private fun MainActivity.selectedTab() = findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId

    @Test
    fun aClientsCommentNotificationOpensHerWorkout() {
        val main = signIn(server, notification = notification("type" to "comment", "id" to "500", "workout_id" to "202"))

        val detail = main.await<WorkoutDetailFragment>()
        // The "workout_id" extra, "202", arrives as the Long 202 in the fragment's arguments.
        assertEquals(202L, detail.args.workoutId)
        idleUntil { findText(detail.requireView(), "Squat").isNotEmpty() }
    }

    @Test
    fun aMessageNotificationOpensTheConversation() {
        val main = signIn(server, notification = notification("type" to "message", "conversation_id" to "60"))

        val thread = main.await<GroupMessagesFragment>()
        assertEquals(R.id.messages, main.selectedTab())
        idleUntil { findText(thread.requireView(), "Welcome aboard, Ann!").isNotEmpty() }
    }

    @Test
    fun aCoachsCompletedWorkoutNotificationOpensItsReviewAndMarksItRead() {
        // The arguments are passed by position here: the credentials, coach = true, then the
        // notification intent.
        val main = signIn(server, "coach@example.com", "coachpass", coach = true,
            notification("type" to "workout", "id" to "202", "workout_id" to "202"))

        val review = main.await<CoachWorkoutDetailFragment>()
        assertEquals(R.id.activity, main.selectedTab())
        // For a "workout" push, "id" and "workout_id" are both 202, so workoutId and
        // notificationId match. The clientId 20 is not in the push's data.
        assertEquals(listOf(202L, 202L, 20L), review.navArgs.let { listOf(it.workoutId, it.notificationId, it.clientId) })
        assertEquals("completed_workout", review.navArgs.eventType)
        // Waits until the backend has recorded notification 202 as read.
        idleUntil { 202L in backend.store.readNotifications }
    }

    @Test
    fun aCoachsCommentNotificationOpensTheReviewWithItsComments() {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true,
            notification("type" to "comment", "id" to "500", "workout_id" to "202"))

        val review = main.await<CoachWorkoutDetailFragment>()
        // Here "id" is 500, the comment's, so notificationId differs from workoutId, and the
        // comments sheet opens over the review.
        assertEquals(listOf(202L, 500L, 20L), review.navArgs.let { listOf(it.workoutId, it.notificationId, it.clientId) })
        main.awaitDialog<WorkoutCommentsBottomDialogFragment>()
        idleUntil { 500L in backend.store.readNotifications }
    }

    @Test
    fun aNotificationWithoutAScreenForTheRoleOpensTheHome() {
        // completed workouts open a screen for coaches only
        val main = signIn(server, notification = notification("type" to "workout", "id" to "202", "workout_id" to "202"))

        main.await<WorkoutListFragment>()
        // A client gets the workout list with its tab selected instead of a review.
        assertTrue(main.selectedTab() == R.id.nav_workouts)
    }
}
