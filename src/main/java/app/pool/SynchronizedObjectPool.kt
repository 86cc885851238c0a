/*
 * Extends ObjectPool so that acquire and release both run under one private lock, which means no
 * two of these calls overlap across threads.
 */
package app.pool

import pools.ObjectPool

class SynchronizedObjectPool(size: Int) : ObjectPool(size, 1) {
    private val lock = Any()

    override fun release(instance: Any): Boolean = synchronized(lock) {
        super.release(instance)
    }

    override fun acquire(): Any? = synchronized(lock) {
        super.acquire()
    }
}
