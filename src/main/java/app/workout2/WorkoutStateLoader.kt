package app.workout2

import co.mellalin.login.user.UserDto
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.CommentGroupId
import co.mellalin.workouts.data.WorkoutItemGroupId
import er.x
import kotlin.jvm.internal.Ref
import w4.exerciseIds
import w4.resultAttachments
import w4.toAttachment
import w4.toAttachmentList
import w4.toWorkoutStatus
import workout.WorkoutDetails

class WorkoutStateLoader(
    val viewModel: WorkoutViewModel,
    val refresh: Boolean
) {
    fun load() {
        val model = viewModel.repository.refreshWorkout(viewModel.workout)
        viewModel.workout = model
        if (model != null) viewModel.workoutWrapper = WorkoutDetails(workout = model)
        // If the refresh returns null, workout is cleared but any earlier workoutWrapper is kept
        // and the screen is built from it. Only when no wrapper was ever set does loading stop
        // without emitting a state.
        viewModel.workoutWrapper ?: return
        val workoutUiModels = mutableListOf<Any>()
        // Rest and hidden workouts skip all section rows and show only the error state.
        if (!viewModel.getWorkoutWrapper().isRest && !viewModel.getWorkoutWrapper().isHidden) {
            viewModel.getWorkoutWrapper().apply {
                val title = title.orEmpty()
                val warmUpExercises = uiModel.warmUpExercises
                val warmupAttachments =
                    workoutDto.warmupItems().mapNotNull { id -> warmUpExercises.find { it.id == id } }.mapNotNull {
                        it.toAttachment(
                            viewModel.userMap
                        )
                    }
                val warmupNames =
                    workoutDto.warmupItems().mapNotNull { id -> warmUpExercises.find { it.id == id } }
                        .mapNotNull { it.exerciseName }
                // The warm-up header is added only when there is a title or at least one warm-up
                // attachment.
                if (!title.isBlank() || warmupAttachments.isNotEmpty()) workoutUiModels.add(
                    WorkoutDetailSuccess(
                        title,
                        warmupAttachments,
                        warmupNames
                    )
                )

                val wrapper = viewModel.getWorkoutWrapper()
                wrapper.groupedItems.forEach { (pos, item) ->
                    val workoutItem = item.workoutItem
                    val itemId = workoutItem.id

                    val showOptions = workoutItem.toWorkoutStatus()
                    val hasSiblings = item.total > 1
                    val isCircuit = workoutItem.isCircuit
                    // Every item except the first in its group is marked as not first, even when
                    // the group has only one item.
                    val isNotFirstItem = item.number != 1
                    val hasActiveComment = viewModel.pendingComments.contains(workoutItem.id)
                    workoutUiModels.add(
                        WorkoutItemHeader(
                            itemId,
                            showOptions,
                            pos,
                            hasSiblings,
                            isCircuit,
                            isNotFirstItem,
                            hasActiveComment
                        )
                    )
                    val title = workoutItem.name
                    val commentId = workoutItem.id
                    workoutUiModels.add(SectionTitleItem(commentId, title))

                    val exercises = wrapper.uiModel.exercises
                    val userMap = viewModel.userMap
                    val groupAttachments = workoutItem.exerciseIds().mapNotNull { id ->
                        exercises.firstOrNull { it.id == id }
                    }.mapNotNull { it.toAttachment(userMap) }

                    if (groupAttachments.isNotEmpty()) {
                        workoutUiModels.add(WorkoutGroupSuccess(groupAttachments, commentId))
                    }
                    val result = workoutItem.result
                    val commentAttachments = workoutItem.resultAttachments()
                    // Only uploads whose group is this workout item count as its pending result
                    // uploads.
                    val resultUploads =
                        viewModel.itemIds.filter { it.groupId is WorkoutItemGroupId && it.groupId.value() == commentId }
                    // The tracker shows when there is a result, an attachment or a pending upload
                    val showTracker = !result.isNullOrBlank() || commentAttachments.isNotEmpty() || resultUploads.isNotEmpty()
                    val instructions = workoutItem.info
                    // The instructions row is added only for non-blank info.
                    if (!instructions.isNullOrBlank()) workoutUiModels.add(InstructionsItem(voiceId = workoutItem.id, instructions = instructions))

                    if (showTracker)
                        workoutUiModels.add(WorkoutSectionItem(
                            trackerId = workoutItem.id,
                            result = result,
                            commentAttachments = commentAttachments,
                            resultUploads = resultUploads,
                            workoutItem = workoutItem,
                            pos = pos,
                            uiModel = wrapper.uiModel
                        ))
                    workoutUiModels.add(
                        ExerciseItem(
                            voiceId = workoutItem.id,
                            section = pos,
                            group = workoutItem,
                            uiModel = wrapper.uiModel
                        )
                    )
                    workoutUiModels.add(
                        WorkoutItemActionButtons(
                            commentId = workoutItem.id,
                            title = title,
                            assessmentId = workoutItem.assessmentId
                        )
                    )
                    // An EmptyState follows the last item of a group, where number equals total.
                    // For example, a group of 3 gets one after item 3.
                    if (item.number == item.total) workoutUiModels.add(EmptyState)
                }

                val subtitle = subtitle.orEmpty()
                val coolDownExercises = uiModel.coolDownExercises
                val coolDownAttachments =
                    uiModel.workout.cooldownItems().mapNotNull { id -> coolDownExercises.find { it.id == id } }
                        .mapNotNull { it.toAttachment(viewModel.userMap) }
                val cooldownNames =
                    uiModel.workout.cooldownItems().mapNotNull { id -> coolDownExercises.find { it.id == id } }
                        .mapNotNull { it.exerciseName }
                // The cool-down block follows the same rule, using the subtitle.
                if (!subtitle.isBlank() || coolDownAttachments.isNotEmpty()) workoutUiModels.add(
                    WorkoutListSuccess(subtitle, coolDownAttachments, cooldownNames)
                )
            }
        } else {
            viewModel.getWorkoutWrapper().let {
                workoutUiModels.add(WorkoutErrorState(it))
                // The EmptyState is added only when the workout has at least one set.
                if (viewModel.getWorkoutWrapper().setCount > 0) workoutUiModels.add(EmptyState)
            }
        }
        val attachments = mutableListOf<Any>()

        val nameMap = mutableMapOf<Long, String>()
        val imageMap = mutableMapOf<Long, String>()
        // Throws when the session has no current user; the name and image lookups below need that
        // user.
        val user = viewModel.session.currentUser()!!

        // Repository comments for this workout come first, followed by the wrapper extras, newest
        // startDate first.
        val sortedComments = viewModel.getWorkoutWrapper().extras.sortedByDescending { it.startDate }
        val workoutComments = viewModel.repository.comments.filter { it.workoutId == viewModel.workoutId }
        (workoutComments + sortedComments).forEach { workoutScheduleDto ->
                val postCommenterId = workoutScheduleDto.commenter?.id
                    ?: workoutScheduleDto.postCommenterId ?: 0L
                val postCommenterRole = workoutScheduleDto.commenter?.type
                    ?: workoutScheduleDto.postCommenterType

                // The role match ignores case; a missing role counts as not a client.
                val isClient = postCommenterRole.equals("client", true)
                // Holds the commenter once it has been looked up for this comment
                val commenterRef = Ref.ObjectRef<UserDto?>()

                // A name is cached only when a user is found, so a commenter who cannot be
                // resolved is looked up again for each of their comments.
                var name = nameMap[postCommenterId]
                if (name == null) {
                    val userDto =
                        WorkoutViewModel.findUserByRole(commenterRef, isClient, user, postCommenterId)
                    name = userDto?.let {
                        val n = "${it.firstName} ${it.lastName}"
                        nameMap[postCommenterId] = n
                        n
                    }
                }
                var image = imageMap[postCommenterId]
                // The image URL is taken from the current user's images that match the commenter's
                // imageId. As with names, it is cached only when a match is found.
                if (image == null) {
                    image = WorkoutViewModel.findUserByRole(commenterRef, isClient, user, postCommenterId)?.let {
                        user.images.find { image ->
                            image.id == WorkoutViewModel.findUserByRole(commenterRef, isClient, user, postCommenterId)?.imageId
                        }?.imageUrl?.let {
                            imageMap[postCommenterId] = it
                            image = it
                            image
                        }
                    }
                }

                attachments += CommentItem(workoutScheduleDto, name, image)
                val uploads = mutableListOf<Upload>()
                viewModel.commentUploads.forEach {
                    // Uploads that belong to something other than a comment are skipped.
                    val commentGroupId = it.groupId as? CommentGroupId ?: return@forEach
                    val commentWrapper = commentGroupId.value()
                    if (commentWrapper.id == workoutScheduleDto.id) {
                        uploads.add(it)
                    }
                }
                val commentAttachments = workoutScheduleDto.attachments
                // The Attachments row appears when the comment has saved attachments or pending
                // uploads.
                if (!commentAttachments.isNullOrEmpty() || uploads.isNotEmpty()) {
                    attachments.add(
                        Attachments(
                            workoutScheduleDto.id,
                            workoutScheduleDto,
                            commentAttachments?.toAttachmentList().orEmpty(),
                            uploads
                        )
                    )
                }
            }

        viewModel.mutableEvents.k(
            WorkoutScreenState(
                items = workoutUiModels.x(),
                refresh = refresh,
                attachments = attachments,
                sectionCount = viewModel.getWorkoutWrapper().setCount
            )
        )
    }
}
