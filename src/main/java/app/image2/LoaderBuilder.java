/*
 * Starts a loader configuration from a context, holding its application context, the default
 * request options from ImageUtils, no engine and a fresh options object.
 */
package app.image2;

import android.content.Context;

import app.request.ImageOptions;

import image.ImageUtils;

public final class LoaderBuilder {
    public final Context context;
    public ImageOptions defaults;
    public Engine engine;
    public final kf.p_2 options;

    public LoaderBuilder(Context context) {
        this.context = context.getApplicationContext();
        this.defaults = ImageUtils.DEFAULT_REQUEST_OPTIONS;
        this.engine = null;
        this.options = new kf.p_2();
    }
}
