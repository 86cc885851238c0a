/*
 * Request listener whose start, success, error and cancel callbacks all do nothing, for callers
 * that need a listener but no reaction to request events.
 */
package app.image2;

import app.request.ErrorResult;
import app.request.IconModel;

import app.request.l_2;

public final class NoOpRequestListener implements RequestListener {
    @Override
    public final void onCancel(l_2 request) {
    }

    @Override
    public final void onError(l_2 request, ErrorResult errorResult) {
    }

    @Override
    public final void onStart(l_2 request) {
    }

    @Override
    public final void onSuccess(l_2 request, IconModel iconModel) {
    }
}
