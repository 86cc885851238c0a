/*
 * UploadContext implementation that carries a Koin Scope and adds no behaviour of its own.
 */
package app.di;

import app.upload.UploadContext;
import org.koin.core.scope.Scope;

public final class ScopedUploadContext implements UploadContext {
    public final Scope scope;

    public ScopedUploadContext(Scope scope) {
        this.scope = scope;
    }
}
