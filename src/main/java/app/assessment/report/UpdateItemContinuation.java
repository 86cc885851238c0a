/*
 * Continuation for AssessmentRepository.updateItem, holding the repository, a label and the last
 * resumed value.
 */
package app.assessment.report;

public final class UpdateItemContinuation extends jn.c_2 {
    public int label;
    public final AssessmentRepository owner;
    public Object result;

    public UpdateItemContinuation(AssessmentRepository assessmentRepository, hn.d_2 completion) {
        super(completion);
        this.owner = assessmentRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower bits of label, then re-enters updateItem with
        // this object and three null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateItem(null, null, null, this);
    }
}
