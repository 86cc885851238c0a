/*
 * Callbacks for a request's start, success, error and cancellation; each receives the request as a
 * ColorScheme.
 */
package app.request;

public interface RequestListener {
    void onCancel(ColorScheme colorScheme);

    void onError(ColorScheme colorScheme, ErrorResult errorResult);

    void onStart(ColorScheme colorScheme);

    void onSuccess(ColorScheme colorScheme, IconModel iconModel);
}
