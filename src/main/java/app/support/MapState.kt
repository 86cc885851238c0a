package app.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap

/** A LiveData that follows the LiveData that transform gives for each value of this one. */
fun <X, Y> LiveData<X>.mapState(transform: (X) -> LiveData<Y>): LiveData<Y> = switchMap(transform)
