/*
 * Holds the state of a suspended AttachmentUploadHandler.upload call. On resumption it stores the
 * incoming value, sets the sign bit of label, and calls upload again, passing null for the three
 * value arguments and itself as the continuation.
 */
package messages.upload;

import co.mellalin.upload.Upload;

import hn.Continuation;

import jn.ContinuationImpl;

public final class UploadContinuation extends ContinuationImpl {
  public Upload upload;
  public Object result;
  public int label;
  public final AttachmentUploadHandler owner;

  public UploadContinuation(AttachmentUploadHandler attachmentUploadHandler, Continuation continuation) {
    super(continuation);
    this.owner = attachmentUploadHandler;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sets only the top bit, leaving the lower bits of label unchanged for upload to read.
    this.label |= Integer.MIN_VALUE;
    return this.owner.upload(null, null, null, this);
  }
}
