package app.observers

/** Hands each value to onChange; kind names the call site. */
class Observer<T>(private val onChange: (T) -> Unit, private val kind: Int) : androidx.lifecycle.Observer<T> {
    override fun onChanged(value: T) = onChange(value)
}
