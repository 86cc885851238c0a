package main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the activity and its conversation list: each result carries the unread count the messages
 * tab's badge should show (zero hides it); a failure asks for a recount.
 */
class UnreadBadgeViewModel : ViewModel() {
    val results = MutableLiveData<Result<UnreadBadge>>()
}

class UnreadBadge(val success: Boolean, val badgeCountToApply: Int?)
