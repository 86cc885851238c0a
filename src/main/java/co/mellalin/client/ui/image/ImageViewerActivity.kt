/*
 * Shows one image from the launching intent's media item full screen. onCreate sets the layout,
 * reads the item under VideoActivity's media key, loads its image URL into the image view with
 * Glide, and wires the close button to the back dispatcher.
 */
package co.mellalin.client.ui.image

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import app.attachment.MediaItem
import co.mellalin.client.R
import co.mellalin.client.ui.video.VideoActivity
import com.bumptech.glide.Glide

/** A received image full screen, with a close button. */
class ImageViewerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        // Without the extra, the activity finishes and returns before any view is filled.
        val media = IntentCompat.getParcelableExtra(intent, VideoActivity.EXTRA_MEDIA, MediaItem::class.java) ?: return finish()
        Glide.with(this).load(media.imageUrl).into(findViewById<ImageView>(R.id.imageViewerImage))
        // unnamed.ClickDispatcher kind 13.
        findViewById<ImageView>(R.id.imageViewerClose).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
