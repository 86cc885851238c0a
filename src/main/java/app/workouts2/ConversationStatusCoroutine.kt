/*
 * Syncs a client through the workout repository, then posts the conversation status state for that
 * client.
 */
package app.workouts2

suspend fun WorkoutsViewModel.conversationStatusCoroutine(
    clientId: Long
) {
    workoutRepository.syncClient(clientId)
    loadingState.postValue(OpenConversationStatus(clientId))
}
