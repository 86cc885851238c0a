package app.progress

/** Which picture of a progress photo session: the front, side or back view (NONE: no side chosen yet). */
enum class ProgressPictureSide {
    FRONT,
    SIDE,
    BACK,
    NONE,
}
