package app.coach.state

/**
 * Publishes either DisplayCoachInfo or a Failure. Setting LiveData.value must happen on the main
 * thread.
 */
suspend fun CoachProfileViewModel.postCoachInfo() {
    resultLiveData.value = CoachProfileViewModel.loadCoachInfo(this)
}
