/*
 * Continuation for DocumentRepository.loadDocuments: on resume it stores the resumed value in
 * result, sets the sign bit of label and re-enters loadDocuments with this same object.
 */
package coroutines;

import hn.Continuation;

import jn.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public final DocumentRepository owner;
    public Object result;
    public int label;

    public SuspendingContinuation(DocumentRepository documentRepository, Continuation continuation) {
        super(continuation);
        this.owner = documentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR keeps label's lower bits and adds only the top bit, so a label of 1 becomes
        // Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadDocuments(this);
    }
}
