package app.coach

/**
 * State of a coach screen's load, observed through LiveData.
 */
abstract class CoachNotificationsState
