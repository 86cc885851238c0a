package app.workout2

/** The rendered detail screen: its rows, the comment rows, and whether the workout was just completed. */
class WorkoutScreenState(
    val items: List<WorkoutDetailRow>,
    val refresh: Boolean,
    val attachments: List<CommentItem>,
    val sectionCount: Int
) : WorkoutDetailViewState()
