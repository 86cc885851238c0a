/*
 * Copies the given extras into its own map once, then answers get from that map.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {

  init {
    map.putAll(initialExtras.map)
  }

  override fun <T> get(key: Key<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return map[key] as T?
  }
}
