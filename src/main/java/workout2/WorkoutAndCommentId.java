package workout2;

/**
 * An immutable pair of a workout id and a comment id. Two pairs are equal only when both ids
 * match, and hashing and printing use both ids.
 */
public final class WorkoutAndCommentId {
    public final long commentId;
    public final long workoutId;

    /**
     * Takes workoutId first, even though commentId is declared first; swapping the arguments
     * builds a different, unequal key.
     */
    public WorkoutAndCommentId(long workoutId, long commentId) {
        this.workoutId = workoutId;
        this.commentId = commentId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkoutAndCommentId)) {
            return false;
        }
        WorkoutAndCommentId workoutAndCommentId = (WorkoutAndCommentId) obj;
        return this.workoutId == workoutAndCommentId.workoutId && this.commentId == workoutAndCommentId.commentId;
    }

    @Override
    public final int hashCode() {
        long workout = this.workoutId;
        long comment = this.commentId;
        // Each long is folded into an int the way Long.hashCode does it, then combined as 31 *
        // workout + comment. For workoutId 1 and commentId 2 the result is 1 * 31 + 2 = 33.
        return ((int) (workout ^ (workout >>> 32))) * 31 + ((int) (comment ^ (comment >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WorkoutAndCommentId(workoutId=");
        sb.append(this.workoutId);
        sb.append(", commentId=");
        sb.append(this.commentId);
        sb.append(")");
        return sb.toString();
    }
}
