/*
 * Looks up MediaStore video thumbnail rows for a media URI, returning only the _data column.
 */
package app.media.thumbs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class VideoThumbnailQuery implements ThumbnailQuery {
    public static final String[] PROJECTION = {"_data"};
    public final ContentResolver resolver;

    public VideoThumbnailQuery(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override
    public final Cursor query(Uri uri) {
        // The last path segment is used as the video id, so a URI ending in /42 matches rows with
        // video_id 42 and kind 1.
        return this.resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION, "kind = 1 AND video_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }
}
