package app.chooser

/**
 * Where the chooser goes after a result: out with the selection, or back.
 */
sealed class NavigationEvent {
    data class ExitWithResult(val data: ChooserSelection) : NavigationEvent()

    object NavigateBack : NavigationEvent()
}
