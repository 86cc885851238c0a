package app.progress

/** How the progress pictures screen compares: one date's three pictures, or one side's first and latest. */
enum class ProgressMode {
    SINGLE_DATE,
    FIRST_LATEST,
}
