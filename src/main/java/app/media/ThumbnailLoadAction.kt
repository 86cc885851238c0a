package app.media

import android.widget.ImageView
import app.image.ThumbnailLoader
import app.images.afterLayout

// Loads the thumbnail URL into the view, either right away or once the view has been laid out.
class ThumbnailLoadAction : () -> Unit {
    private val once: () -> Unit
    private var loader: ThumbnailLoader
    private var view: ImageView
    private var url: String

    // Loads the URL into the view immediately.
    constructor(loader: ThumbnailLoader, view:ImageView, url:String) {
        once = {loader.load(view, url, null)}
        this.loader = loader
        this.view = view
        this.url = url
    }

    // Waits for the view to be laid out, then loads the URL into it.
    constructor(view: ImageView, loader:ThumbnailLoader, url: String) {
        // Both constructors take the same types in swapped order. The argument order alone picks
        // an immediate or a deferred load.
        once = { view.afterLayout(ThumbnailLoadAction(loader, view, url)) }
        this.loader = loader
        this.view = view
        this.url = url
    }

    /**
     * Runs the stored action on every call. Nothing limits it to one run.
     */
    override fun invoke() {
        once()
    }
}
