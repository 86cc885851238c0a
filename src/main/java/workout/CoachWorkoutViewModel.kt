package workout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.auth.SessionProvider
import app.network.handleResponse
import app.result.Failure
import app.result.Success
import app.upload.UploadQueue
import app.util.toAttachmentList
import app.workout2.Attachments
import app.workout2.Comment
import app.workout2.CommentItem
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.CommentGroupId
import co.mellalin.workouts.data.SingleCommentRequestResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sources.StateSource
import viewmodel.BaseViewModel
import workout2.WorkoutApi

/**
 * The comment thread of a client's workout as the coach's comments sheet shows it: the workout's
 * comments, oldest first, each with its author's name and, under it, its photos and videos and the
 * uploads still running for it; a comment sent by the coach, with text only or with picked files
 * (then it is posted by the upload pipeline once they are stored, and shown pending until then).
 */
class CoachWorkoutViewModel(
    private val api: WorkoutApi,
    private val session: SessionProvider,
    private val uploadQueue: UploadQueue,
    stateSource: StateSource,
) : BaseViewModel(stateSource) {

    val comments = MutableLiveData<List<CommentItem>>(emptyList())

    /** A value each time a comment of the coach's is saved on the server. */
    val newComments = MutableLiveData<Long>()

    /** Set when the load or the send failed; the sheet's retry loads again. */
    val failed = MutableLiveData(false)

    private var workoutId = -1L
    private var loaded: List<Comment> = emptyList()

    /** The coach's comments with files, not posted yet (negative ids). */
    private val pending = mutableListOf<CommentDto>()

    /** The uploads of this workout's comments in the upload queue. */
    var uploads: List<Upload> = emptyList()
        private set
    private var uploadSource: LiveData<List<Upload?>>? = null

    /**
     * A change of the queue redraws the thread. An upload gone from it was stored and its comment
     * posted, or it was deleted: its pending comment goes when none of its uploads is left, and the
     * thread is loaded again.
     */
    private val uploadObserver = Observer<List<Upload?>> { list ->
        val now = list.filterNotNull()
        val gone = uploads.any { it !in now }
        uploads = now
        if (gone) {
            pending.removeAll { comment -> now.none { it.commentId() == comment.id } }
            loadComments(workoutId)
        } else {
            publish()
        }
    }

    override fun onError(error: Throwable) {
        failed.postValue(true)
    }

    private fun Upload.commentId() = (groupId as? CommentGroupId)?.getResult()?.commentId

    fun loadComments(workoutId: Long) {
        if (this.workoutId != workoutId) {
            this.workoutId = workoutId
            uploadSource?.removeObserver(uploadObserver)
            uploadSource = uploadQueue.transformUploads { all ->
                all.filter { (it.groupId as? CommentGroupId)?.id == workoutId }
            }.also { it.observeForever(uploadObserver) }
        }
        viewModelScope.launch(dispatchers.io()) {
            when (val loaded = handleResponse(api.fetchWorkout(workoutId)) { Success(it) }) {
                is Success -> {
                    val names = loaded.value.users
                    this@CoachWorkoutViewModel.loaded = loaded.value.comments.sortedBy { it.id }.map { comment ->
                        val author = names.firstOrNull {
                            if (comment.postCommenterType.equals("client", true)) it.clientId == comment.postCommenterId
                            else it.trainerId == comment.postCommenterId
                        }
                        Comment(comment, author?.fullName, null)
                    }
                    withContext(Dispatchers.Main) { publish() }
                    failed.postValue(false)
                }
                is Failure -> throw loaded.exception
            }
        }
    }

    /** The rows: each comment (the loaded ones, then the pending), with its media and uploads under it. */
    private fun publish() {
        val coach = session.currentUser()?.user?.fullName
        val rows = mutableListOf<CommentItem>()
        (loaded + pending.map { Comment(it, coach, null) }).forEach { row ->
            rows += row
            val mine = uploads.filter { it.commentId() == row.comment.id }
            val media = row.comment.attachments.orEmpty()
            if (media.isNotEmpty() || mine.isNotEmpty()) {
                rows += Attachments(row.comment.id, row.comment, media.toAttachmentList(), mine)
            }
        }
        comments.postValue(rows)
    }

    private fun coachComment(workoutId: Long, text: String, id: Long = 0) =
        CommentDto(id = id, body = text, workoutId = workoutId, postCommenterId = session.currentUser()?.user?.trainerId,
            postCommenterType = "trainer")

    /** Sends [text] as the coach's comment on the workout, then loads the thread again. */
    fun addComment(workoutId: Long, text: String) {
        viewModelScope.launch(dispatchers.io()) {
            val comment = coachComment(workoutId, text)
            when (val sent = handleResponse(api.postComment(SingleCommentRequestResponse(comment))) { Success(it) }) {
                is Success -> {
                    newComments.postValue(sent.value.comment.id)
                    loadComments(workoutId)
                }
                is Failure -> throw sent.exception
            }
        }
    }

    /**
     * The coach's comment [text] that carries picked files: shown at once as pending (its id is
     * negative until the server gives one); the caller hands it with each file to the upload service.
     */
    fun addPendingComment(workoutId: Long, text: String): CommentDto {
        val comment = coachComment(workoutId, text, id = -System.currentTimeMillis())
        pending += comment
        publish()
        return comment
    }

    /** A comment's upload deleted: it leaves the queue (and its comment, if no upload is left). */
    fun deleteUpload(upload: Upload) = uploadQueue.removeUpload(upload)

    fun cleanUp() {
        failed.value = false
    }

    override fun onCleared() {
        super.onCleared()
        uploadSource?.removeObserver(uploadObserver)
    }
}
