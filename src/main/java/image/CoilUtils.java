/*
 * Static helpers and defaults for image loading. The static block runs once at class load: it
 * picks bitmap configs from the SDK level and builds one shared HTTP client. The other methods
 * keep no state, except requestManager, which caches one listener per ImageView in a view tag.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.b0_2;

import app.request.ViewAttachListener;

import co.mellalin.client.R;

import dr.w_2;
import dr.x_2;

import eq.StringUtils;

import sizing.Dimension;
import sizing.PixelSize;
import sizing.ScaleMode;

import java.io.Closeable;
import java.io.File;

public abstract class CoilUtils {

    public static final Bitmap.Config[] SUPPORTED_CONFIGS;
    public static final Bitmap.Config DEFAULT_CONFIG;
    public static final x_2 HTTP_CLIENT;

    static {
        // API 26 and up add RGBA_F16 to the supported configs and use HARDWARE as the default.
        // Older devices get ARGB_8888 for both.
        int sdk = Build.VERSION.SDK_INT;
        SUPPORTED_CONFIGS = sdk >= 26 ? new Bitmap.Config[]{Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16} : new Bitmap.Config[]{Bitmap.Config.ARGB_8888};
        DEFAULT_CONFIG = sdk >= 26 ? Bitmap.Config.HARDWARE : Bitmap.Config.ARGB_8888;
        HTTP_CLIENT = new w_2().g();
    }

    /**
     * Rethrows runtime exceptions unchanged. Checked exceptions from close, such as IOException,
     * are swallowed.
     */
    public static final void closeQuietly(Closeable value) {
        try {
            value.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null for a null or blank string. Otherwise it drops the fragment, then the query,
     * takes the last path segment and looks up the text after its last dot. For example,
     * "a/b/photo.png?w=1#top" becomes "a/b/photo.png", then "photo.png", then "png".
     */
    public static final String getMimeType(MimeTypeMap map, String string) {
        boolean flag = string == null || StringUtils.isBlank(string);
        if (flag) {
            return null;
        }

        String before = StringUtils.substringBefore(StringUtils.substringBefore(string, '#'), '?');
        // With no slash the whole string is the segment. With no dot the extension is empty, and
        // the map lookup decides what that returns.
        String extension = StringUtils.substringAfterLast(StringUtils.substringAfterLast(before, '/', before), '.', "");
        return map.getMimeTypeFromExtension(extension);
    }

    /**
     * Returns the listener cached in the view's tag and creates it at most once. The tag is read
     * again under the view's lock, so two threads that both pass the first check do not register
     * two listeners.
     */
    public static final ViewAttachListener requestManager(ImageView value) {
        ViewAttachListener listener;
        Object item = value.getTag(R.id.coil_request_manager);
        listener = item instanceof ViewAttachListener ? (ViewAttachListener) item : null;

        if (listener == null) {
            synchronized (value) {
                Object tag = value.getTag(R.id.coil_request_manager);
                ViewAttachListener entry = tag instanceof ViewAttachListener ? (ViewAttachListener) tag : null;

                if (entry != null) {
                    return entry;
                } else {
                    listener = new ViewAttachListener(value);
                    value.addOnAttachStateChangeListener(listener);
                    value.setTag(R.id.coil_request_manager, listener);
                    return listener;
                }
            }
        }
        return listener;
    }

    /**
     * Creates the directory if it is missing, without checking whether mkdirs succeeded. A null
     * cache dir throws IllegalStateException.
     */
    public static final File getImageCacheDir(Context context) {
        File file = context.getCacheDir();
        if (file != null) {
            file.mkdirs();
            return file;
        }
        throw new IllegalStateException("cacheDir == null".toString());
    }

    /**
     * A PixelSize gives its pixel count directly. Any other dimension becomes Integer.MIN_VALUE
     * for FILL or Integer.MAX_VALUE for FIT, and any other scale mode throws.
     */
    public static final int getSize(Dimension precise, ScaleMode fit) {
        int value;
        if (precise instanceof PixelSize) {
            value = ((PixelSize) precise).pixels;
        } else {
            switch (fit) {
                case FILL:
                    value = Integer.MIN_VALUE;
                    break;
                case FIT:
                    value = Integer.MAX_VALUE;
                    break;
                default:
                    throw new b0_2((a0_2) null);
            }
        }
        return value;
    }
}
