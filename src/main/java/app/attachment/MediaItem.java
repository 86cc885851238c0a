package app.attachment;

import android.os.Parcelable;

/**
 * An attachment that can be shown or played: an image, a video (Amazon, Vimeo) or a file.
 * Subclasses give the image and video URLs; a file's download link is its image URL.
 * Java, so that Kotlin callers may read the getters as properties (thumbnailUrl) or call them.
 */
public abstract class MediaItem implements Parcelable {

    public abstract String getImageUrl();

    public abstract String getVideoUrl();

    public abstract String getDescription();

    /** Whether {@code url} is the source URL this item was made from. */
    public abstract boolean matchesUrl(String url);

    public boolean matches(String url) {
        return matchesUrl(url);
    }

    /** The video URL when there is one, else the image URL. */
    public String getUrl() {
        String videoUrl = getVideoUrl();
        return videoUrl != null ? videoUrl : getImageUrl();
    }

    public String getThumbnailUrl() {
        return getImageUrl();
    }

    public String getPosterUrl() {
        return getImageUrl();
    }
}
