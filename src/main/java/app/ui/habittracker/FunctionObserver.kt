/*
 * Wraps a Kotlin function as a LiveData Observer that hands each change to it; equality and hash
 * come from the wrapped function, so two wrappers of one function match.
 */
package app.ui.habittracker

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    val f: (value: T?) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) = f.invoke(value)

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            f == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = this.f.hashCode()

    override fun getFunctionDelegate(): Function<*> = f
}
