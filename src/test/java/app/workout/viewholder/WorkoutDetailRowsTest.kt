/*
 * Binds the warm-up and cool-down rows of the workout detail list to image attachments and checks
 * their pager adapter and which controls show. Rows inflate into a FrameLayout whose context
 * carries the app theme, so themed layouts inflate without an activity. Both holders expose a
 * demoBinding with the same bind call, so the tests differ mainly in how many exercises are bound.
 */
package app.workout.viewholder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.attachment.ImageAttachment
import app.media.MediaSourceAdapter
import co.mellalin.client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The warm-up, exercise and cool-down rows of the workout detail screen. */
@RunWith(RobolectricTestRunner::class)
class WorkoutDetailRowsTest {
    private val parent = FrameLayout(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.Theme_Mellalin)
    )
    private val squat = ImageAttachment("http://localhost/squat.jpg", "Squat")
    private val lunge = ImageAttachment("http://localhost/lunge.jpg", "Lunge")

    @Test
    fun warmUpShowsItsExercisesWithTheirNames() {
        val row = WarmupViewHolder(parent)
        // The three lists run in step, one entry per exercise; the third holds only nulls here.
        row.demoBinding.bind(listOf(squat, lunge), listOf("Squat", "Lunge"), listOf(null, null))

        val media = row.demoBinding.demoSourcePager.adapter as MediaSourceAdapter
        assertEquals(listOf(squat, lunge), media.items)
        assertEquals(listOf("Squat", "Lunge"), media.titles)
        // More than one exercise: the dots show.
        assertEquals(View.VISIBLE, row.demoBinding.videoIndicatorTabLayout.visibility)
        // The description text starts hidden.
        assertEquals(View.GONE, row.demoBinding.videoDescriptionText.visibility)

        // The description opens on its button and closes on a tap.
        row.demoBinding.videoDescriptionButton.performClick()
        assertEquals(View.VISIBLE, row.demoBinding.videoDescriptionText.visibility)
        // Opening the description also hides the button that opened it.
        assertEquals(View.GONE, row.demoBinding.videoDescriptionButton.visibility)
        row.demoBinding.videoDescriptionText.performClick()
        assertEquals(View.GONE, row.demoBinding.videoDescriptionText.visibility)
    }

    @Test
    fun coolDownWithOneExerciseHasNoDots() {
        val row = CooldownViewHolder(parent)
        row.demoBinding.bind(listOf(squat), listOf("Squat"), listOf(null))

        val media = row.demoBinding.demoSourcePager.adapter as MediaSourceAdapter
        assertEquals(listOf(squat), media.items)
        assertEquals(View.VISIBLE, row.demoBinding.demoSourcePager.visibility)
        // With a single exercise there is nothing to page between, so the dots are hidden while
        // the pager still shows.
        assertEquals(View.GONE, row.demoBinding.videoIndicatorTabLayout.visibility)
    }
}
