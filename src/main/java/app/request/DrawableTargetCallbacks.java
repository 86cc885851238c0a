/*
 * Adapts three one-argument functions to the Target interface. Each start, error or success event
 * passes its drawable, null included, straight to the matching function and returns nothing else.
 * All three functions must be non-null, because each event calls its function directly with no
 * check.
 */
package app.request;

import android.graphics.drawable.Drawable;

import target.Target;

import functions.Function1;

public final class DrawableTargetCallbacks implements Target {
    public final Function1 startCallback;
    public final Function1 errorCallback;
    public final Function1 successCallback;

    public DrawableTargetCallbacks(io.intercom.android.sdk.imageloader.a_2 startCallback, io.intercom.android.sdk.imageloader.a_2 errorCallback, io.intercom.android.sdk.blocks.messengercard.a_2 successCallback) {
        this.startCallback = startCallback;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public final void onError(Drawable drawable) {
        this.errorCallback.invoke(drawable);
    }

    @Override
    public final void onStart(Drawable drawable) {
        this.startCallback.invoke(drawable);
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        this.successCallback.invoke(drawable);
    }
}
