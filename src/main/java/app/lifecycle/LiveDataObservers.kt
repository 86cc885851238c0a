package app.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

object LiveDataObservers {
    /** Observes liveData for as long as owner's lifecycle allows. */
    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, observer: Observer<T>) =
        liveData.observe(owner, observer)
}
