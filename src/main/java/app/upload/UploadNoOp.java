/*
 * Abstract UploadEvent base whose constructor always passes null to UploadEvent.
 */
package app.upload;

public abstract class UploadNoOp extends UploadEvent {
    protected UploadNoOp(String type) {
        super(null);
    }
}
