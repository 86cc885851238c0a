package app.progress

/**
 * Where a progress picture session sits on the timeline; [value] is its list view type.
 */
enum class PictureSlot(val value: Int) {
    ONLY(0),
    FIRST(1),
    MIDDLE(2),
    FINAL(3),
}
