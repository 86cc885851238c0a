/*
 * Continuation for AssessmentRepository.fetchAssessments, holding the repository, a label and the
 * last resumed value.
 */
package app.assessment.report;

public final class FetchAssessmentsContinuation extends jn.c_2 {
    public int label;
    public final AssessmentRepository owner;
    public Object result;

    public FetchAssessmentsContinuation(AssessmentRepository assessmentRepository, hn.d_2 completion) {
        super(completion);
        this.owner = assessmentRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower bits of label, then re-enters fetchAssessments
        // with this object and a 0L argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchAssessments(0L, this);
    }
}
