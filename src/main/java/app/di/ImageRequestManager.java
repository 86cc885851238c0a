/*
 * Glide RequestManager whose builders are ImageRequestBuilder instances and whose default options
 * are always stored as TypedRequestOptions. The i method is the builder factory, and the other
 * overrides delegate to super and cast the result, which holds only if the base methods create
 * their builders through i.
 */
package app.di;

import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public final class ImageRequestManager extends RequestManager {
    protected ImageRequestManager() {
        super(null, null, null, null);
    }

    @Override
    public final RequestBuilder i(final Class class1) {
        return new ImageRequestBuilder(F, this, class1, G);
    }

    @Override
    public final RequestBuilder j() {
        return (ImageRequestBuilder) super.j();
    }

    @Override
    public final RequestBuilder k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public final RequestBuilder n(final ColorDrawable colorDrawable) {
        return (ImageRequestBuilder) super.n(colorDrawable);
    }

    @Override
    public final RequestBuilder o(final File file) {
        return (ImageRequestBuilder) super.o(file);
    }

    @Override
    public final RequestBuilder p(String string) {
        return (ImageRequestBuilder) super.p(string);
    }

    @Override
    public final void s(
            final gg.g_2 options) {
        // Options that are already TypedRequestOptions are stored as they are; any other kind is
        // copied into a fresh TypedRequestOptions through a, so later casts to that type hold.
        if (options instanceof TypedRequestOptions) {
            super.s(options);
        } else {
            super.s(new TypedRequestOptions().a(options));
        }
    }
}
