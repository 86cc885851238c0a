/*
 * Builds the default image request options once at class load and offers two request helpers. One
 * decides whether a request's size may be treated as inexact. The other picks a fallback drawable
 * from an explicit drawable, a resource id or a default.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.b0_2;

import app.request.CachePolicy;
import app.request.ColorScheme;
import app.request.ImageOptions;

import app.support.FragmentNavigationKt;

import gq.Dispatchers;

import hf.ImageViewTarget;
import hf.Target;
import hf.ViewTarget;

import hq.ServiceLocator;

import jf.PrecisionSpec;
import jf.Precisions;

import lq.Services;

import mq.Dispatcher;
import mq.IoDispatcher;

import sizing.PrecisionMode;
import sizing.ScreenSizeResolver;
import sizing.SizeResolver;
import sizing.ViewSizeResolver;

public abstract class ImageUtils {
    public static final ImageOptions DEFAULT_REQUEST_OPTIONS;

    static {
        Dispatcher dispatcher = Dispatchers.DEFAULT;
        ServiceLocator generator = ((ServiceLocator) Services.INSTANCE).interceptor;
        IoDispatcher io = Dispatchers.IO;
        PrecisionSpec value = Precisions.DEFAULT;
        PrecisionMode mode = PrecisionMode.AUTOMATIC;
        Bitmap.Config config = CoilUtils.DEFAULT_CONFIG;
        CachePolicy policy = CachePolicy.ENABLED;

        // The same IO dispatcher is passed three times and ENABLED three times. The bitmap config
        // is the SDK-dependent default from CoilUtils.
        DEFAULT_REQUEST_OPTIONS = new ImageOptions(
                generator,
                io,
                io,
                io,
                value,
                mode,
                config,
                true,
                false,
                null,
                null,
                null,
                policy,
                policy,
                policy
        );
    }

    /**
     * INEXACT returns true and EXACT returns false. AUTOMATIC returns true only in two cases:
     * sizeConfig.resolver is null and the size comes from a ScreenSizeResolver, or an ImageView
     * target is measured by a ViewSizeResolver on that same view. Every other AUTOMATIC case falls
     * through into EXACT and returns false.
     */
    public static final boolean isInexact(ColorScheme integer) {
        boolean value = true;
        switch (integer.precision) {
            case AUTOMATIC:
                {
                    SizeResolver part = integer.sizeConfig.resolver;
                    SizeResolver packet = integer.size;
                    if (part == null && packet instanceof ScreenSizeResolver) {
                        break;
                    }
                    Target target = integer.target;
                    if (target instanceof ImageViewTarget && packet instanceof ViewSizeResolver) {
                        ImageView view = ((ImageViewTarget) (ViewTarget) target).view;
                        if (view instanceof ImageView && view == ((ViewSizeResolver) packet).view) {
                            break;
                        }
                    }
                }
                // Otherwise the size is treated as exact.
            case EXACT:
                value = false;
                break;
            case INEXACT:
                break;
            default:
                // Any other precision value throws.
                throw new b0_2((a0_2) null);
        }
        return value;
    }

    /**
     * An explicit drawable always wins. Otherwise a non-null resource id is resolved against the
     * request's context, with id 0 meaning no drawable. With no id, the fourth argument is
     * returned. For example, (null, 0, d) returns null, not d.
     */
    public static final Drawable resolveFallbackDrawable(ColorScheme first, Drawable second, Integer third, Drawable fourth) {
        Drawable drawable = second;
        if (drawable == null) {
            if (third != null) {
                if (third.intValue() == 0) {
                    return null;
                } else {
                    return FragmentNavigationKt.resolveDrawable(third, first.context);
                }
            } else {
                return fourth;
            }
        }
        return drawable;
    }
}
