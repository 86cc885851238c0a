/*
 * Filters push events into a MediatorLiveData, with kind choosing one notification type and the
 * coachSettings flag that goes with it. Each branch logs the incoming event and ignores null. It
 * maps the raw type through notificationTypeOf and posts the event to the mediator only when both
 * checks pass.
 */
package app.coach

import androidx.lifecycle.MediatorLiveData
import app.di.NotificationType
import app.di.notificationTypeOf
import app.logging.Logging
import kotlin.jvm.internal.Lambda

// Forwards a push event only when its type matches and the coach has that notification enabled.
internal class PushMessageFilter(
    private val viewModel: CoachViewModel,
    private val liveData: MediatorLiveData<PushEvent>,
    private val kind: Int,
) : Lambda<Unit>(1), Function1<PushEvent?, Unit> {
    override
    /**
     * Kind 0 pairs CONVERSATION_MESSAGE with conversationMessage, kind 1 pairs WORKOUT_COMMENT
     * with workoutComment, and any other kind pairs WORKOUT_COMPLETED with workoutCompleted. For
     * example, kind 0 drops a workout comment even when comments are enabled.
     */
    fun invoke(it: PushEvent?) {
        when (kind) {
            0 -> {
                Logging.logger.log("PushTest: in messagePushLiveData: " + it)
                if (it != null) {
                    val type = notificationTypeOf(it.type)
                    if ((type == NotificationType.CONVERSATION_MESSAGE) &&
                        viewModel.coachSettings.conversationMessage
                    ) {
                        Logging.logger.log("PushTest: Filter Passed! " + it)
                        // postValue hands the value to the main thread, so it works from any
                        // thread; several posts before that dispatch leave only the last one.
                        liveData.postValue(it)
                    }
                }
            }
            1 -> {
                Logging.logger.log("PushTest: in workoutCommentPushLiveData: " + it)
                if (it != null) {
                    val type = notificationTypeOf(it.type)
                    if ((type == NotificationType.WORKOUT_COMMENT) &&
                        viewModel.coachSettings.workoutComment
                    ) {
                        Logging.logger.log("PushTest: Filter Passed! " + it)
                        liveData.postValue(it)
                    }
                }
            }
            else -> {
                Logging.logger.log("PushTest: in messagePushLiveData: " + it)
                if (it != null) {
                    val type = notificationTypeOf(it.type)
                    if ((type == NotificationType.WORKOUT_COMPLETED) &&
                        viewModel.coachSettings.workoutCompleted
                    ) {
                        Logging.logger.log("PushTest: Filter Passed! " + it)
                        liveData.postValue(it)
                    }
                }
            }
        }
    }
}
