/*
 * Gives a Context-delegated property one shared store, built by rj.b_2.F on first read from the
 * serializer, the migrations for the application context, the scope and a file under
 * filesDir/datastore/<name>, then cached.
 */
package app.datastore

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

class DataStoreProvider(
    private val name: String,
    private val serializer: h4.a_2,
    private val migrations: (Context) -> List<*>,
    private val scope: CoroutineScope,
) {
    private val lock = Any()

    @Volatile
    private var cachedStore: j4.c_2? = null

    operator fun getValue(thisRef: Context, property: KProperty<*>): j4.c_2 {
        // Lock-free fast path: @Volatile makes a store written under the lock visible, and the
        // recheck stops two threads from both building one.
        cachedStore?.let { return it }

        synchronized(lock) {
            if (cachedStore == null) {
                val context = thisRef.applicationContext
                cachedStore = rj.b_2.F(
                    serializer,
                    migrations(context),
                    scope,
                ) { context.filesDir.resolve("datastore/$name") }
            }
            return cachedStore!!
        }
    }
}
