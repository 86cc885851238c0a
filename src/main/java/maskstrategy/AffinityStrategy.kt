package maskstrategy

/** How a MaskedTextWatcher picks among its formats; the whole text is matched against each. */
enum class AffinityStrategy {
    WHOLE_STRING,
}
