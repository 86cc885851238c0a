package dates

import androidx.lifecycle.ViewModel

/** The date shown in the workout detail header, shared with the date sheet; null when none. */
class WorkoutHeaderDateViewModel : ViewModel() {
    var date: String? = null

    fun clear() {
        date = null
    }
}
