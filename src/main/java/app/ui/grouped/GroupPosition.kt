package app.ui.grouped

/** Where a row sits in its group. */
enum class GroupPosition {
    Top,
    Middle,
    Bottom,
    Single
}
