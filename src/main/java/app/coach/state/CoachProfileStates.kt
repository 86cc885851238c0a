package app.coach.state

/** Before anything is loaded. */
object Idle : CoachProfileState()

/** While the coach's profile loads. */
object Loading : CoachProfileState()
