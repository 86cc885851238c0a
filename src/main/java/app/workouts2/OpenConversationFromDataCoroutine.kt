/*
 * Posts the client's profile, loaded from workoutsSource, as an OpenConversationWithClient2 state.
 */
package app.workouts2

suspend fun WorkoutsViewModel.openConversationFromDataCoroutine(
    clientId: Long
) {
    loadingState.postValue(
        OpenConversationWithClient2(workoutsSource.loadClientProfile(clientId.toInt()))
    )
}
