package app.theme

/**
 * Organization themes known by name, each with its colour; the names are matched ignoring case.
 * The theme names are not known here, so only "#" colour values from the server take effect.
 */
enum class EventHolder(val hexCode: String?) {
    ;
}
