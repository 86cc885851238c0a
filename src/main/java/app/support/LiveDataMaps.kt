package app.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/** A LiveData that follows source, holding each of its values passed through transform. */
fun <X, Y> mapLiveData(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)
