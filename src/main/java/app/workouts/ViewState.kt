package app.workouts

/**
 * State of the exercise history screen.
 */
abstract class ViewState
