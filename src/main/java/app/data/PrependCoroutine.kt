package app.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

// Builds the prepend event flow while holding the state lock, then passes it on to the holder.
class PrependCoroutine(
    val owner: StoreHolder,
) {

    suspend operator fun invoke() {
        val state = owner.state
        val lock = state.lock
        lock.lock()
        val result: Flow<Any?> = try {
            val store = state.store
            kotlin.jvm.internal.k_2.O(store.prependEvents)
                .onStart(PrependStartAction(store, null))
        } finally {
            lock.unlock()
        }
        // Runs only after the finally block releases the lock, so the holder is never called under
        // the state lock.
        StoreHolder.update(owner, result, LoadDirection.PREPEND)
    }
}
