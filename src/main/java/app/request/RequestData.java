/*
 * Abstract request data that supplies a placeholder drawable and its request, typed as
 * ColorScheme.
 */
package app.request;

import android.graphics.drawable.Drawable;

public abstract class RequestData {
    public RequestData() {
    }

    public abstract Drawable getPlaceholder();

    public abstract ColorScheme getRequest();
}
