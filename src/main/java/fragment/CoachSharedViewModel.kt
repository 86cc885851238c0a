package fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the coach's workout screens of one activity: a sheet that changed the workout asks the detail to reload. */
class CoachSharedViewModel : ViewModel() {
    val refreshEvent = MutableLiveData<Unit>()
}
