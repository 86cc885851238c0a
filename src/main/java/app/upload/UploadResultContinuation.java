/*
 * Suspension frame for UploadManager with five saved slots, the resume result and the label,
 * resumed through uploadToAmazon.
 */
package app.upload;

import co.mellalin.upload.Upload;

import coroutines.Continuation;

import coroutines.impl.ContinuationImpl;

public final class UploadResultContinuation extends ContinuationImpl {
    public UploadManager L$0;
    public UploadHandler L$1;
    public Upload L$2;
    public GroupedUploadData L$3;
    public UploadStage L$4;
    public final UploadManager owner;
    public Object result;
    public int label;

    public UploadResultContinuation(UploadManager uploadManager, Continuation continuation) {
        super(continuation);
        this.owner = uploadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets the sign bit, so a label of 1 becomes -2147483647;
        // uploadToAmazon is then re-entered with null arguments and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.uploadToAmazon(null, null, null, null, this);
    }
}
