/*
 * Drives the progress-picture screens end to end under Robolectric, against a mock web server
 * whose dispatcher is a Backend. Pictures and uploads are read back from the Backend's store.
 * Every test signs in and reaches the list through openProgressPictures. Adding goes through
 * addFront, which picks a file into the front slot and waits for it to be set, and save returns
 * the add screen's save button. The store starts with two sets, one a week old and one two months
 * old, whose image URLs seeded rebuilds from date and side. The tests check how the list browses
 * them, how a set is added or deleted, and how a picture is removed or opened full screen.
 */
package co.mellalin.client.ui.progress

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.binding.CustomViewBinding
import app.progress.ProgressMode
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.client.ui.widgets.TCPrimaryButton
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.pickFiles
import testing.shownDialog
import testing.signIn
import testing.tap
import testing.tapPopupItem
import testing.tapText
import java.io.File
import java.time.LocalDate

/** Progress pictures from the account tab: browse the sets, add one, remove a picture, one full screen. */
@RunWith(RobolectricTestRunner::class)
class ProgressPicsFragmentTest {
    @get:Rule val folder = TemporaryFolder()
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }
    /**
     * Re-read from the store on each use.
     */
    private val pictures get() = backend.store.progressPictures

    @After
    fun tearDown() = closeApp(server)

    private fun MainActivity.openProgressPictures(): ProgressPicsFragment {
        openTab(R.id.nav_account)
        tapText(await<AccountFragment>().requireView(), "Progress Pictures")
        val screen = await<ProgressPicsFragment>()
        // Returns once the footer section is shown.
        idleUntil { screen.binding.footerSection.root.isShown }
        return screen
    }

    /**
     * Builds the URL a starting image has for a given date, in ISO form, and a side name.
     */
    private fun seeded(day: LocalDate, side: String) = "https://uploads.example/seed/$day-$side.jpg"

    @Test
    fun theSetsAreBrowsedByDateAndFirstVersusLatest() {
        val screen = signIn(server).openProgressPictures()
        val weekAgo = LocalDate.now().minusDays(7)
        val images = { screen.imageReviewAdapter.items.map { it.image } }

        // There are two sets; the week-old one is selected first and its three sides are shown.
        assertEquals(2, screen.dateReviewAdapter.itemCount)
        assertEquals(listOf("front", "side", "back").map { seeded(weekAgo, it) }, images())
        assertEquals(listOf("Front", "Side", "Back").map { findText(screen.requireView(), it).size }, listOf(1, 1, 1))
        // On the list's white ground the unselected set's date, faded with its row, still reads, and each set's
        // timeline mark shows, one colour per slot.
        val rows = screen.binding.footerSection.tabRecycler.let { list -> (0 until list.childCount).map(list::getChildAt) }
        // Exactly one row is faded: the set that is not selected.
        val faded = rows.single { it.alpha < 1f }
        val date = faded.findViewById<TextView>(R.id.dateText).currentTextColor
        // The date colour's alpha is scaled by the row's alpha before measuring, so an opaque
        // colour in a row at 0.5 alpha becomes alpha 127. The result must still reach 3:1 contrast
        // against white.
        assertTrue(ColorUtils.calculateContrast(ColorUtils.setAlphaComponent(date, (Color.alpha(date) * faded.alpha).toInt()), Color.WHITE) >= 3.0)
        // Each row's timeline mark is a GradientDrawable whose fill colour is read.
        val marks = rows.map { (it.findViewById<ImageView>(R.id.arrowImage).drawable as GradientDrawable).color!!.defaultColor }
        assertTrue(marks.all { ColorUtils.calculateContrast(it, Color.WHITE) >= 3.0 } && marks[0] != marks[1])
        tap(screen.binding.footerSection.tabRecycler.getChildAt(0))
        // Tapping the first row selects the older set.
        assertEquals(seeded(LocalDate.now().minusMonths(2), "front"), images().first())

        tap(screen.binding.footerSection.backButton)
        // backButton switches to first-versus-latest mode.
        assertEquals(ProgressMode.FIRST_LATEST, screen.dateMode)
        // In that mode the images are one side of the first set and one of the latest, the front
        // while the first tab is selected.
        assertEquals(listOf(LocalDate.now().minusMonths(2), weekAgo).map { seeded(it, "front") }, images())
        assertEquals(1, findText(screen.requireView(), "Latest").size)
        screen.binding.footerSection.tabLayout.getTabAt(1)!!.select()
        // The second tab shows the side images of both sets.
        assertEquals(listOf(LocalDate.now().minusMonths(2), weekAgo).map { seeded(it, "side") }, images())
    }

    @Test
    fun picturesAddedForTodayAreSavedAsASet() {
        val main = signIn(server)
        val list = main.openProgressPictures()
        // The toolbar's primary button opens the add screen.
        tap((list.binding.footerSection.toolbarBinding.content as TCPrimaryButton).buttonView!!)
        val add = main.addFront()
        tap(save(add))
        main.await<ProgressPicsFragment>()
        // The two starting sets plus the new one.
        idleUntil { pictures.sessions.size == 3 }

        val session = pictures.sessions.last()
        // A set is dated the day it is saved.
        assertEquals(LocalDate.now().toString(), session.takenOn)
        val key = backend.store.uploads.files.keys.single().removePrefix("com-example-uploadcare-data/")
        // Its front image points at the one upload the store received, and no side picture was
        // added.
        assertEquals("https://uploads.example/$key", pictures.images.single { it.id == session.frontImageId }.imageUrl)
        assertEquals(null, session.sideImageId)
        // The list may be rebuilt on return, so the current fragment is fetched until its view
        // exists and it shows three sets.
        idleUntil { (main.await<ProgressPicsFragment>()).let { it.view != null && it.dateReviewAdapter.itemCount == 3 } }
    }

    @Test
    fun anUploadedPictureIsRemovedBeforeSaving() {
        val main = signIn(server)
        val list = main.openProgressPictures()
        tap((list.binding.footerSection.toolbarBinding.content as TCPrimaryButton).buttonView!!)
        val add = main.addFront()
        // The picked file is already uploaded and saved as an image before the set is saved.
        val uploaded = pictures.images.last().id
        tap(add.binding.footerBinding.menuButton)
        // Remove comes from the footer's menu and is confirmed in a dialog.
        tapPopupItem("Remove")
        tap(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        // The slot goes back to its empty label.
        idleUntil { findText(add.requireView(), "Add Front").isNotEmpty() }

        assertTrue(pictures.images.none { it.id == uploaded })
        // With no picture left, saving the set is not possible.
        assertFalse(save(add).isEnabled)
    }

    @Test
    fun aPictureOpensFullScreenWithItsDateAndSide() {
        val main = signIn(server)
        val list = main.openProgressPictures()
        // The shown set's three sides are laid out.
        idleUntil { list.binding.footerSection.exerciseRecycler.childCount == 3 }
        tap(list.binding.footerSection.exerciseRecycler.getChildAt(1).findViewById(R.id.cardViewImagePreview))
        val full = main.await<ImageFullScreenFragment>()

        // The full screen's title is the selected set's date, which is the adapter's last item.
        // The second card is the side picture.
        assertEquals(list.dateReviewAdapter.items.last().date, full.binding.title.text.toString())
        assertEquals("Side", full.binding.description.text.toString())
    }

    @Test
    fun aDeletedSetGoesWithItsPictures() {
        val list = signIn(server).openProgressPictures()
        val latest = pictures.sessions.last()
        tap(list.binding.footerSection.addButton)
        tapPopupItem("Delete set")
        tap(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        // Waits until the list still has a view and shows one set.
        idleUntil { list.view != null && list.dateReviewAdapter.itemCount == 1 }

        assertEquals(1, pictures.sessions.size)
        // Every image the deleted set referred to is gone from the store.
        assertTrue(pictures.images.none { it.id in listOf(latest.frontImageId, latest.sideImageId, latest.rearImageId) })
    }

    /** On the add screen: the front slot, a photo picked in the chooser, uploaded and saved as an image. */
    private fun MainActivity.addFront(): AddProgressPictureFragment {
        val add = await<AddProgressPictureFragment>()
        tap(add.binding.footerBinding.containerSelectImage)
        // A 2000-byte file is written fresh on each call and picked in the chooser.
        pickFiles(File(folder.root, "front.jpg").apply { writeBytes(ByteArray(2000) { it.toByte() }) })
        // The slot label changes from Add to Change once the picture is set.
        idleUntil { findText(add.requireView(), "Change Front").isNotEmpty() }
        return add
    }

    /**
     * The save button is the add screen's primary button view.
     */
    private fun save(add: AddProgressPictureFragment) = (add.binding.secondItemBinding.content as TCPrimaryButton).buttonView!!
}
