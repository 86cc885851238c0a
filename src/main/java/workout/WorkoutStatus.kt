package workout

/**
 * Status of a workout or a workout item; [state] is the value the server sends and receives.
 */
enum class WorkoutStatus(val state: String) {
    Pending("pending"),
    Completed("completed"),
    Missed("missed"),
    Rest("rest"),
    Hidden("hidden"),
}
