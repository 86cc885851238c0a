package co.mellalin.client.ui.workouts.completed

import android.content.Context
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import analytics.FirebaseEventLogger
import app.auth.SessionProvider
import app.auth.UserProfileSnapshot
import app.widget.UserRole
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The workout-completed dialog: the workout's name, the exercises done, and the way home. */
@RunWith(RobolectricTestRunner::class)
class CyvoVanDialogFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        val noSession = object : SessionProvider {
            override fun currentUser(): UserProfileSnapshot? = null
            override fun userRole(): UserRole? = null
            override fun clearSession() = Unit
            override fun saveUserRole(role: UserRole?) = Unit
        }
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin { modules(module { single { FirebaseEventLogger(FirebaseAnalytics.getInstance(context), noSession) } }) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsTheWorkoutAndItsCountThenReturnsHome() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CyvoVanDialogFragment().apply {
            arguments = bundleOf("workoutName" to "Leg day", "exercisesCompleted" to 3, "exercisesTotal" to 5)
        }
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Leg day", dialog.binding.exerciseCompleted.text.toString())
        assertEquals("3 of 5 exercises completed", dialog.binding.exerciseCount.text.toString())
        dialog.binding.returnHomeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
