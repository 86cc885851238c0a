package co.mellalin.client.ui.video

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.attachment.AmazonAttachment
import app.attachment.MediaItem
import app.binding.WorkoutDayBinding
import app.media.VideoLayoutChangeListener
import app.media.VideoWebViewClient
import app.media.delayedVideoStart
import co.mellalin.client.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A media item's video full screen: an uploaded video in the player page that VideoLayoutChangeListener
 * builds once the view is laid out, another (an exercise's demo) at its player's address. Its controls (close, title)
 * show at the start and on each touch, and hide three seconds later.
 */
class VideoActivity : AppCompatActivity() {
    /** dayText is the web view, frame the controls. */
    lateinit var binding: WorkoutDayBinding
    var controlsJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_video, null) as OnInterceptTouchEventDelegateFrameLayout
        binding = WorkoutDayBinding(root, root.findViewById<FullScreenWebView>(R.id.videoWebView), root.findViewById(R.id.videoControls), 2)
        setContentView(binding.root)
        val media = IntentCompat.getParcelableExtra(intent, EXTRA_MEDIA, MediaItem::class.java) ?: return finish()
        val webView = binding.dayText as FullScreenWebView
        webView.webViewClient = VideoWebViewClient(this)
        if (media is AmazonAttachment) {
            webView.addOnLayoutChangeListener(VideoLayoutChangeListener(this, webView, media))
        } else {
            webView.loadUrl(media.videoUrl)
        }
        root.findViewById<TextView>(R.id.videoTitle).text = media.description
        root.findViewById<android.view.View>(R.id.videoClose).setOnClickListener { finish() }
        // A touch shows the controls again (DispatchingLambda kind 15); the web view still gets it.
        root.onInterceptTouchEventDelegate = { showControls() }
        showControls()
    }

    /** Shows the controls and hides them three seconds later; an earlier wait is cancelled. */
    private fun showControls(): Boolean {
        controlsJob?.cancel(null)
        binding.frame.isVisible = true
        controlsJob = lifecycleScope.launch { delayedVideoStart(this@VideoActivity) }
        return false
    }

    fun hideOverlay() {
        binding.frame.isVisible = false
    }

    companion object {
        /** The MediaItem to play. */
        const val EXTRA_MEDIA = "media"
    }
}
