/*
 * Suspension frame for UploadManager with four saved slots, the resume result and the label,
 * resumed through createLocalCopy.
 */
package app.upload;

import coroutines.Continuation;

import coroutines.impl.ContinuationImpl;

public final class UploadAttachContinuation extends ContinuationImpl {
    public Object L$0;
    public UploadHandler L$1;
    public GroupedUploadData L$2;
    public UploadStage L$3;
    public final UploadManager owner;
    public Object result;
    public int label;

    public UploadAttachContinuation(UploadManager uploadManager, Continuation continuation) {
        super(continuation);
        this.owner = uploadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit turns a label of 2 into -2147483646; createLocalCopy is then
        // re-entered with null arguments and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.createLocalCopy(null, null, null, null, this);
    }
}
