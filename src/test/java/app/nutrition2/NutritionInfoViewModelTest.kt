/*
 * Builds NutritionInfoViewModel with a session that has no user or role and reads its summary
 * right after construction. The bounds are the goal minus and plus the percent: 12 percent of 200
 * is 24, giving 176 and 224, and 100 percent gives 0 and 400, while 101 gives an error.
 */
package app.nutrition2

import app.auth.SessionProvider
import app.auth.UserProfileSnapshot
import app.widget.UserRole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The plan info's threshold: a percent around a 200-calorie goal, or an error outside 0 to 100. */
class NutritionInfoViewModelTest {
    private val noSession = object : SessionProvider {
        override fun currentUser(): UserProfileSnapshot? = null
        override fun userRole(): UserRole? = null
        override fun clearSession() = Unit
        override fun saveUserRole(role: UserRole?) = Unit
    }

    @Test
    fun theThresholdsBoundsAreRoundedAndOnlyPercentsAreShown() {
        val bounds = NutritionInfoViewModel(12, null, noSession).summary.value as SuccessResult
        assertEquals(listOf(176, 224), listOf(bounds.thresholdMin, bounds.thresholdMax))
        assertEquals(listOf(0, 400), (NutritionInfoViewModel(100, null, noSession).summary.value as SuccessResult).run { listOf(thresholdMin, thresholdMax) })

        val error = NutritionInfoViewModel(101, "plan", noSession).summary.value
        assertTrue(error is ErrorResult)
    }
}
