/*
 * Holds an item list together with a ThumbnailQuery, a data source and a content resolver, all
 * fixed at construction.
 */
package app.media.thumbs;

import app.compose.lambda.LambdaHolder;

import android.content.ContentResolver;

import java.util.List;

import tf.DataSource;

public final class ThumbnailLoader {
    public final ContentResolver contentResolver;
    public final DataSource dataSource;
    public final List items;
    public final ThumbnailQuery query;

    static {
        // Builds a LambdaHolder with 3 and null once, when the class is loaded, and keeps no
        // reference to it.
        new LambdaHolder(3, null);
    }

    public ThumbnailLoader(List list, ThumbnailQuery thumbnailQuery, DataSource dataSource, ContentResolver contentResolver) {
        this.query = thumbnailQuery;
        this.dataSource = dataSource;
        this.contentResolver = contentResolver;
        this.items = list;
    }
}
