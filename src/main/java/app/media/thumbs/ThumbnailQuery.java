/*
 * Contract for getting a thumbnail cursor from a media URI.
 */
package app.media.thumbs;

import android.database.Cursor;
import android.net.Uri;

public interface ThumbnailQuery {
    Cursor query(Uri uri);
}
