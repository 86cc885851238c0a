/*
 * Tests the result screen's attachments end to end: a photo file in a TemporaryFolder is picked,
 * or written for the camera, then runStartedUploads drives the background upload, and the
 * backend's stored files and item 2000's attachments are checked. The helpers at the end open the
 * first result screen, attach a file and force a failure stage through the debug menu. Order
 * matters: a failure is forced before attaching so that the first upload hits it, and it is set
 * back to None before a retry.
 */
package co.mellalin.client.ui.workouts.result

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.upload.UploadQueue
import co.mellalin.client.ui.MainActivity
import attachments.AttachmentAdapter
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import co.mellalin.upload.AttachmentDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.chooser
import testing.idleUntil
import testing.openWorkout
import testing.pickFiles
import testing.runStartedUploads
import testing.shownDialog
import testing.signIn
import testing.tapDialogItem
import testing.tapMenu
import testing.tap
import testing.tapText
import java.io.File

/** A result's photos: picked on the result screen, uploaded in the background, saved on the workout item; a failed one retried or deleted. */
@RunWith(RobolectricTestRunner::class)
class ResultAttachmentsTest {
    /**
     * JUnit creates and removes the folder around each test, so photo() writes a new file per
     * test.
     */
    @get:Rule val folder = TemporaryFolder()
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun aPickedPhotoIsUploadedAndSavedOnTheItem() {
        val main = signIn(server)
        val result = main.attachToFirstResult(photo())
        idleUntil { saved().isNotEmpty() }

        // Exactly one file reached the upload store, holding the photo's bytes.
        val stored = backend.store.uploads.files.entries.single()
        assertArrayEquals(photo().readBytes(), stored.value.bytes)
        // The stored key carries a fixed prefix; the attachment URL must end with what follows it.
        val key = stored.key.removePrefix("com-example-uploadcare-data/")
        assertEquals(listOf("https://uploads.example/$key"), saved().map { it.attachmentUrl })
        // The name and type come from the picked file: squat.jpg gives image/jpeg.
        assertEquals("squat.jpg" to "image/jpeg", saved().single().let { it.name to it.type })
        idleUntil { adapter(result).attachments.isNotEmpty() }
        // One row: the saved attachment, with no pending upload left beside it.
        assertEquals(1, adapter(result).itemCount)
    }

    @Test
    fun aFailedUploadIsSentAgainOnRetry() {
        val main = signIn(server)
        // Forced before attaching, so the first upload fails at this stage.
        forceFailure(main, "AttachToServer")
        val result = main.attachToFirstResult(photo())
        // errorIcon waits for the failed row's error icon to show before each tap.
        tap(errorIcon(result))
        // Failures are switched off before the retry, so the next attempt can go through.
        forceFailure(main, "None")
        tap(errorIcon(result))
        // The positive button retries, and runStartedUploads then runs the work this started.
        tap(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        runStartedUploads()
        idleUntil { saved().isNotEmpty() }

        // Only one file reached the store over both attempts.
        assertEquals(1, backend.store.uploads.files.size)
        idleUntil { adapter(result).uploads.isEmpty() }
        assertEquals(1, adapter(result).attachments.size)
    }

    @Test
    fun aFailedUploadIsDeleted() {
        val main = signIn(server)
        forceFailure(main, "UploadToAmazon")
        val result = main.attachToFirstResult(photo())
        tap(errorIcon(result))
        // The negative button deletes the failed upload.
        tap(shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        idleUntil { adapter(result).uploads.isEmpty() }

        assertEquals(0, adapter(result).itemCount)
        // The upload queue in the Koin container must be emptied as well, not only the adapter.
        assertEquals(emptyList<Any>(), GlobalContext.get().get<UploadQueue>().uploads)
        assertTrue(backend.store.uploads.files.isEmpty() && saved().isEmpty())
    }

    /**
     * The camera from the attach button's chooser: once the system grants the camera (a permission the app declares),
     * the camera gets a file of the app's to write its photo into; the photo is uploaded and saved on the item.
     */
    @Test
    fun aPhotoTakenWithTheCameraIsUploadedAndSaved() {
        val main = signIn(server)
        // Denies a prompt the app already opened after sign-in; consuming it from the started
        // activities lets the later call find the camera request.
        main.answerPermissionPrompt(allow = false)
        tap(main.openFirstResult().binding.briviViaAttachImage)
        tap(main.chooser().binding.camera)
        // Only the camera is asked for, and it is granted because the app declares it.
        assertEquals(listOf(Manifest.permission.CAMERA), main.answerPermissionPrompt(allow = true))

        // The camera is launched for a result, and its intent wraps the capture intent as
        // EXTRA_INTENT.
        val camera = shadowOf(main).nextStartedActivityForResult.intent
        val output = camera.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output is a content URI under the app's file provider authority.
        assertEquals("co.mellalin.client.fileprovider", output.authority)
        // The photo is written where the camera would write it, through the content resolver.
        main.contentResolver.openOutputStream(output)!!.use { it.write(photo().readBytes()) }
        // RESULT_OK comes with no data intent, so the photo can only come from the output URI the
        // app chose.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null)
        runStartedUploads()
        idleUntil { saved().isNotEmpty() }

        assertArrayEquals(photo().readBytes(), backend.store.uploads.files.values.single().bytes)
        assertEquals("image/jpeg", saved().single().type)
    }

    /** A result's photo on the server shows under its exercise: its link opens the result, with the photo. */
    @Test
    fun aResultsPhotoShowsUnderItsExercise() {
        val i = backend.store.items.indexOfFirst { it.id == 2000L }
        // Item 2000 is given one attachment on the server before sign-in, so the workout loads
        // with it.
        backend.store.items[i] = backend.store.items[i].copy(attachments = listOf(AttachmentDto(3000, "squat.jpg", "https://uploads.example/squat.jpg", "image/jpeg")))
        val main = signIn(server)
        // The exercise's Attachments link opens its result screen.
        tapText(main.openWorkout("Upper body").requireView(), "Attachments")
        val result = main.await<BriviViaFragment>()
        idleUntil { adapter(result).attachments.isNotEmpty() }

        assertEquals(listOf("https://uploads.example/squat.jpg"), adapter(result).attachments.map { it.url })
    }

    /**
     * The system's permission prompt that the app opened, answered: [allow] grants the permissions the app declares (the
     * system grants no other); returns those asked for.
     */
    private fun MainActivity.answerPermissionPrompt(allow: Boolean): List<String> {
        // Drains started activities up to the platform's permission request; first() fails if none
        // was started.
        val prompt = generateSequence { shadowOf(this).nextStartedActivityForResult }
            .first { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }.intent
        val asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // requestedPermissions can be null when the manifest declares none, hence orEmpty.
        val declared = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        // Granted only if allow is true and the app declares the permission: allow=true for a
        // declared CAMERA gives true, and allow=false always gives false.
        val granted = asked.map { allow && it in declared }
        // Granting on the shadow application makes later permission checks see it.
        asked.filterIndexed { i, _ -> granted[i] }.forEach { shadowOf(application).grantPermissions(it) }
        // The result has the platform's shape: the names in order, with a results array at the
        // same indices.
        shadowOf(this).receiveResult(prompt, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                granted.map { if (it) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray()))
        // One idle pass lets the app handle the result before the names are returned.
        idleUntil { true }
        return asked.toList()
    }

    /**
     * The file is written only once per test folder and reused after that, so every call compares
     * against the same 3000 bytes, each byte being its index cut to a byte.
     */
    private fun photo() = File(folder.root, "squat.jpg").apply { if (!exists()) writeBytes(ByteArray(3000) { it.toByte() }) }

    /**
     * Empty when the item's attachments are null.
     */
    private fun saved() = backend.store.items.first { it.id == 2000L }.attachments.orEmpty()

    private fun adapter(result: BriviViaFragment) = result.binding.attachmentRecyclerView.adapter as AttachmentAdapter

    private fun errorIcon(result: BriviViaFragment): View {
        // findViewById searches the whole list, so this waits until some row's error icon exists
        // and is shown.
        idleUntil { result.binding.attachmentRecyclerView.findViewById<View>(R.id.attachmentError)?.isShown == true }
        return result.binding.attachmentRecyclerView.findViewById(R.id.attachmentError)
    }
}

/** The debug menu's forced failure: the upload pipeline fails at [stage] ("None": nowhere). */
fun forceFailure(main: MainActivity, stage: String) {
    // Opens the debug menu entry, then picks the stage by its label in the dialog it shows.
    main.tapMenu(R.id.changeUploadForceFailure)
    tapDialogItem(stage)
}

/** The result screen of the first exercise of today's "Upper body" workout. */
fun MainActivity.openFirstResult(): BriviViaFragment {
    tapText(await<WorkoutListFragment>().requireView(), "Upper body")
    val detail = await<WorkoutDetailFragment>()
    // The button is part of the list, so it exists only after the rows have been bound.
    idleUntil { detail.requireView().findViewById<View>(R.id.updateResultsButton) != null }
    tap(detail.requireView().findViewById(R.id.updateResultsButton))
    return await()
}

/** The first exercise of today's "Upper body" workout: its result screen, where [photo] is picked and uploaded. */
fun MainActivity.attachToFirstResult(photo: File): BriviViaFragment {
    val result = openFirstResult()
    tap(result.binding.briviViaAttachImage)
    // pickFiles hands the file to the app's picker, and runStartedUploads runs the upload this
    // started.
    pickFiles(photo)
    runStartedUploads()
    return result
}
