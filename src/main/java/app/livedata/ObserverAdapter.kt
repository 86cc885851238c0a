package app.livedata

import androidx.lifecycle.Observer

/** Passes each value to f; kind only tells the adapters apart. */
class ObserverAdapter<T>(val f: (T) -> Any?, val kind: Int) : Observer<T> {
    override fun onChanged(value: T) {
        f(value)
    }
}
