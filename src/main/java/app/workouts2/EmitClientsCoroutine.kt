/*
 * Emits the given client IDs into the view model's workouts flow, suspending for the emit.
 */
package app.workouts2

suspend fun WorkoutsViewModel.emitClientsCoroutine(clients: List<Long>) = workoutsFlow.emit(clients)
