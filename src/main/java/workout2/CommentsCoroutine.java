package workout2;

import hn.Continuation;
import jn.ContinuationImpl;

import java.util.ArrayList;

/**
 * Holds the state of a suspended WorkoutAttachmentUploader.upload call, with two list fields that
 * upload can keep across suspension. On resumption it stores the value, sets the sign bit of
 * label, and calls upload again with three nulls and itself.
 */
public final class CommentsCoroutine extends ContinuationImpl {
    public ArrayList comments;
    public ArrayList workouts;
    public Object result;
    public int label;
    public final WorkoutAttachmentUploader owner;

    public CommentsCoroutine(WorkoutAttachmentUploader workoutAttachmentUploader, Continuation continuation) {
        super(continuation);
        this.owner = workoutAttachmentUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit changes; the lower bits of label are left for upload to read.
        this.label |= Integer.MIN_VALUE;
        return this.owner.upload(null, null, null, this);
    }
}
