package co.mellalin.client

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.ui.workouts.result.attachToFirstResult
import co.mellalin.client.ui.workouts.result.forceFailure
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import testing.idleUntil
import testing.signIn
import testing.tapMenu
import java.io.File

/** The debug menu: an upload failing at the chosen stage, then listed with its failure on the debug uploads screen. */
@RunWith(RobolectricTestRunner::class)
class DebugUploadsActivityTest {
    @get:Rule val folder = TemporaryFolder()
    private val server = MockWebServer().apply { dispatcher = Backend(); start() }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun anUploadForcedToFailIsListedWithItsFailure() {
        val main = signIn(server)
        forceFailure(main, "UploadToAmazon")
        main.attachToFirstResult(File(folder.root, "squat.jpg").apply { writeText("photo") })
        main.tapMenu(R.id.navigateToDebugUploads)
        val screen = Robolectric.buildActivity(DebugUploadsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        idleUntil { list.childCount > 0 }

        val row = (list.getChildAt(0).findViewById<TextView>(R.id.debugUploadText)).text.toString()
        assertTrue(row, row.contains("Name: squat.jpg") && row.contains("Forced!"))
    }
}
