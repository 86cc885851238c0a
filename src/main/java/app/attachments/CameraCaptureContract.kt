/*
 * Launches the camera for a photo, or, when the input is true, a chooser that offers photo or
 * video capture. createIntent makes empty files in the app's external DCIM files directory and
 * stores them in fields, with FileProvider URIs passed as EXTRA_OUTPUT. parseResult then reads
 * those fields, returns the URI of the file the camera filled, and deletes the other files.
 * parseResult depends on the fields that createIntent set on the same instance.
 */
package app.attachments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import co.mellalin.client.R
import java.io.File
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class CameraCaptureContract : ActivityResultContract<Boolean, Uri?>() {
    private lateinit var photoFile: File
    private lateinit var photoUri: Uri

    private lateinit var videoFile: File
    private lateinit var videoUri: Uri

    override fun createIntent(context: Context, input: Boolean): Intent {
        // The context must be a ComponentActivity, or this cast throws.
        val activity = context as ComponentActivity

        val photoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // The photo file is created on every call, even when the chooser is shown, because the
            // chooser's default intent is this photo intent.
            photoUri = createMediaUri(context, true)
            putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        }

        val intent = if (input) {
            val photoLabeledIntent = photoIntent.createLabeledIntent(
                activity,
                R.string.camera_taker_photo_intent_label
            )

            val videoLabeledIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                videoUri = createMediaUri(context, false)
                putExtra(MediaStore.EXTRA_OUTPUT, videoUri)

                // limit the size of the recording to 200 MiB
                putExtra(MediaStore.EXTRA_SIZE_LIMIT, 200 * 1024 * 1024)
            }.createLabeledIntent(
                activity,
                R.string.camera_taker_video_intent_label
            )

            // The chooser's main intent is the plain photo intent. The labeled photo and video
            // entries are added as extra choices under their own titles.
            Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(
                    photoLabeledIntent,
                    videoLabeledIntent
                ))

                putExtra(Intent.EXTRA_INTENT, photoIntent)

                val chooserTitle = context.getString(
                    R.string.camera_taker_intent_chooser_title
                )
                putExtra(Intent.EXTRA_TITLE, chooserTitle)
            }
        } else {
            photoIntent
        }

        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        val uri = if (resultCode == Activity.RESULT_OK) {
            // Both files start empty, so a non-zero length shows that the camera wrote to that
            // file. If both have content, the photo wins. For example, after recording a video the
            // photo file is still 0 bytes, so it is deleted and videoUri is returned.
            if (::photoFile.isInitialized &&
                photoFile.length() > 0) {
                deleteVideoFile()
                photoUri
            } else if (::videoFile.isInitialized &&
                videoFile.length() > 0) {
                deletePhotoFile()
                videoUri
            } else {
                // An OK result with both files empty yields null and removes both placeholders.
                deletePhotoFile()
                deleteVideoFile()
                null
            }
        } else {
            // On cancel or failure, any file made for this launch is removed so no empty files
            // stay behind.
            deletePhotoFile()
            deleteVideoFile()
            null
        }

        return uri
    }

    private fun deletePhotoFile() {
        if (::photoFile.isInitialized) photoFile.delete()
    }

    private fun deleteVideoFile() {
        if (::videoFile.isInitialized) videoFile.delete()
    }

    /**
     * Names the file IMG_ or VID_ plus a yyyyMMdd_HHmmss timestamp. createTempFile adds random
     * characters after the prefix, so two captures in the same second still get different files.
     */
    private fun createMediaUri(activity: ComponentActivity, isImage: Boolean): Uri {
        val timestamp = DateTime().toString(
            DateTimeFormat.forPattern("yyyyMMdd_HHmmss")
        )

        val storageDirectory = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM)
        val imageFile = if (isImage) {
            File.createTempFile("IMG_$timestamp", ".jpg", storageDirectory)
        } else {
            File.createTempFile("VID_$timestamp", ".mp4", storageDirectory)
        }

        if (isImage) {
            photoFile = imageFile
        } else {
            videoFile = imageFile
        }

        imageFile.createNewFile()

        // The authority must match a FileProvider declared under this package name plus
        // .fileprovider, or getUriForFile throws.
        val providerAuthority = "${activity.packageName}.fileprovider"
        return FileProvider.getUriForFile(
            activity, providerAuthority, imageFile
        )
    }

    /**
     * Resolves the activity that would handle this intent and returns null if none exists.
     * Otherwise it wraps an explicit copy of the intent (component, data, action and extras, so
     * EXTRA_OUTPUT is kept) in a LabeledIntent. A null label becomes 0, and the icon is 0.
     */
    private fun Intent.createLabeledIntent(
        activity: ComponentActivity,
        @StringRes labelRes: Int?
    ): LabeledIntent? {
        val resolveInfo = resolveActivity(activity.packageManager)
        return resolveInfo?.let {
            LabeledIntent(
                Intent().apply {
                    component = resolveInfo
                    data = this@createLabeledIntent.data
                    action = this@createLabeledIntent.action
                    putExtras(this@createLabeledIntent)
                },

                activity.applicationContext.packageName,
                labelRes ?: 0,
                0
            )
        }
    }
}
