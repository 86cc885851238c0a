package app.di;

/**
 * Only holds the scope given at construction.
 */
public final class ScopedUploadContext implements fe.w_2 {
    public final ns.a_2 scope;

    public ScopedUploadContext(ns.a_2 scope) {
        this.scope = scope;
    }
}
