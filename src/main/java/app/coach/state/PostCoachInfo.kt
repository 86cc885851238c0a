package app.coach.state

/**
 * Publishes either DisplayCoachInfo or a Failure, from any thread.
 */
suspend fun CoachProfileViewModel.postCoachInfo() {
    resultLiveData.postValue(CoachProfileViewModel.loadCoachInfo(this))
}
