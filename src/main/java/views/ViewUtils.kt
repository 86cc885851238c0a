package views

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import extensions.setImageUrl
import androidx.annotation.LayoutRes
import app.extensions.setVisible as shownOrGone
import org.joda.time.Duration

object ViewUtils {
    /** Inflates [layout] into [parent] without attaching it, as a list row. */
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layout: Int): View = app.view.inflate(parent, layout)

    /** VISIBLE when visible, else GONE. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.shownOrGone(visible)

    /** Loads [url] into [view], showing [placeholder] until it arrives, and in place of a missing picture. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String, placeholder: Int) =
        if (url.isBlank()) view.setImageResource(placeholder) else view.setImageUrl(url, placeholder)
}

/**
 * "HH:MM:SS" of the whole seconds; with milliseconds the hundredths follow as ".cc".
 * A negative duration reads as zero.
 */
fun formatDuration(duration: Duration, withMilliseconds: Boolean): String {
    val millis = maxOf(duration.millis, 0L)
    val hours = millis / 3_600_000L
    val minutes = millis / 60_000L % 60
    val seconds = millis / 1_000L % 60
    val text = "%02d:%02d:%02d".format(hours, minutes, seconds)
    return if (withMilliseconds) text + ".%02d".format(millis % 1_000L / 10) else text
}

/** VISIBLE when visible, else GONE. */
fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** Loads [url] into this view, as ViewUtils.loadImage. */
fun ImageView.loadImage(url: String, placeholder: Int = 0) = ViewUtils.loadImage(this, url, placeholder)
