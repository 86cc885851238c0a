package workout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.SessionProvider
import app.network.handleResponse
import app.result.Failure
import app.result.Success
import app.workout2.Comment
import app.workout2.CommentItem
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.SingleCommentRequestResponse
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel
import workout2.WorkoutApi

/**
 * The comment thread of a client's workout as the coach's comments sheet shows it: the workout's
 * comments, oldest first, each with its author's name; a comment sent by the coach.
 */
class CoachWorkoutViewModel(
    private val api: WorkoutApi,
    private val session: SessionProvider,
    stateSource: StateSource,
) : BaseViewModel(stateSource) {

    val comments = MutableLiveData<List<CommentItem>>(emptyList())

    /** A value each time a comment of the coach's is saved on the server. */
    val newComments = MutableLiveData<Long>()

    /** Set when the load or the send failed; the sheet's retry loads again. */
    val failed = MutableLiveData(false)

    override fun onError(error: Throwable) {
        failed.postValue(true)
    }

    fun loadComments(workoutId: Long) {
        viewModelScope.launch(dispatchers.io()) {
            when (val loaded = handleResponse(api.fetchWorkout(workoutId)) { Success(it) }) {
                is Success -> {
                    val names = loaded.value.users
                    comments.postValue(loaded.value.comments.sortedBy { it.id }.map { comment ->
                        val author = names.firstOrNull {
                            if (comment.postCommenterType.equals("client", true)) it.clientId == comment.postCommenterId
                            else it.trainerId == comment.postCommenterId
                        }
                        Comment(comment, author?.fullName, null)
                    })
                    failed.postValue(false)
                }
                is Failure -> throw loaded.exception
            }
        }
    }

    /** Sends [text] as the coach's comment on the workout, then loads the thread again. */
    fun addComment(workoutId: Long, text: String) {
        viewModelScope.launch(dispatchers.io()) {
            val coach = session.currentUser()?.user?.trainerId
            val comment = CommentDto(id = 0, body = text, workoutId = workoutId, postCommenterId = coach, postCommenterType = "trainer")
            when (val sent = handleResponse(api.postComment(SingleCommentRequestResponse(comment))) { Success(it) }) {
                is Success -> {
                    newComments.postValue(sent.value.comment.id)
                    loadComments(workoutId)
                }
                is Failure -> throw sent.exception
            }
        }
    }

    fun cleanUp() {
        failed.value = false
    }
}
