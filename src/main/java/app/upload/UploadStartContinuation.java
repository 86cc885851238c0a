/*
 * Suspension frame for UploadManager with three saved slots, the resume result and the label,
 * resumed through attach.
 */
package app.upload;

import co.mellalin.upload.Upload;

import coroutines.Continuation;

import coroutines.impl.ContinuationImpl;

public final class UploadStartContinuation extends ContinuationImpl {
    public UploadManager L$0;
    public Upload L$1;
    public GroupedUploadData L$2;
    public final UploadManager owner;
    public Object result;
    public int label;

    public UploadStartContinuation(UploadManager uploadManager, Continuation continuation) {
        super(continuation);
        this.owner = uploadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit turns a label of 3 into -2147483645; attach is then re-entered with
        // three null arguments and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.attach(null, null, null, this);
    }
}
