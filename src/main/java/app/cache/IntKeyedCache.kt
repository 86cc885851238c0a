/*
 * Caches integer-keyed values in a HashMap and fills misses through the loader passed to the
 * constructor; only get loads, and every other member reads or writes the backing map directly.
 */
package app.cache

class IntKeyedCache<V: Any?>(
    private val loader: (Int) -> V
) : MutableMap<Int, V> {

    private val map: MutableMap<Int, V> = HashMap()

    override fun get(key: Int): V? {
        // On a miss the loader result is stored and returned; a null result fails the elvis check
        // on later calls, so the loader runs again for that key each time.
        return map[key] ?: loader.invoke(key).also { map[key] = it }
    }

    override val size: Int
        get() = map.size

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override val keys: MutableSet<Int>
        get() = map.keys

    override val values: MutableCollection<V>
        get() = map.values

    override val entries: MutableSet<MutableMap.MutableEntry<Int, V>>
        get() = map.entries

    override fun containsKey(key: Int): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        return map.containsValue(value)
    }

    override fun put(key: Int, value: V): V? {
        return map.put(key, value)
    }

    override fun remove(key: Int): V? {
        return map.remove(key)
    }

    override fun putAll(from: Map<out Int, V>) {
        return map.putAll(from)
    }

    override fun clear() {
        map.clear()
    }
}
