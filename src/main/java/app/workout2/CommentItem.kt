package app.workout2

/**
 * A row of a workout's comment list.
 */
abstract class CommentItem
