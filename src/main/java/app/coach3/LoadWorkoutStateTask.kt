/*
 * Loads the client profile for id and posts an open-conversation state.
 */
package app.coach3

suspend fun loadWorkoutStateTask(vm: CoachWorkoutViewModel, id: Int){
    vm.uiState.postValue(OpenConversationWithClient(vm.workoutRepository.loadClientProfile(id)))
}
