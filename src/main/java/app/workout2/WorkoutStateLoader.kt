/*
 * Builds the workout screen's detail rows and its comment list from the view model's workout, then
 * publishes both as one screen state. load applies repository overrides to the workout and wraps
 * it. For a workout that is neither rest nor hidden, it emits a warm-up block, then rows for each
 * grouped item, then a cool-down block; otherwise it emits an error row. Comments follow, each
 * with an attachments row when it has saved files or pending uploads. viewModel.userMap serves as
 * the Vimeo thumbnail map, keyed by the id parsed from each link.
 */
package app.workout2

import app.attachment.MediaItem
import app.attachment.VimeoAttachment
import app.attachment.YouTubeVideo
import app.support.isVimeoUrl
import app.auth.SessionStore
import app.util.toAttachmentList
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.CommentGroupId
import co.mellalin.workouts.data.ExerciseDto
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutItemGroupId
import co.mellalin.workouts.data.CommentDto
import support.parseVideoLink
import workout.WorkoutDetails
import workoutitems.workoutStatusOf

/**
 * An exercise's demo media: its video link (Vimeo's, with its thumbnail from [thumbnails] by the video's id once
 * loaded, else YouTube's), then its saved attachments.
 */
private fun ExerciseDto.toAttachment(thumbnails: Map<String, String>): List<MediaItem> =
    listOfNotNull(url?.takeIf { it.isNotBlank() }?.let { if (it.isVimeoUrl()) VimeoAttachment(it, thumbnails[it.parseVideoLink()?.parts?.firstOrNull()], exerciseName) else YouTubeVideo(it, exerciseName) }) +
        attachments.toAttachmentList()

/** Each exercise's demo media ([toAttachment]), each with its exercise's description. */
private fun List<ExerciseDto>.demos(thumbnails: Map<String, String>): List<Pair<MediaItem, String?>> =
    flatMap { exercise -> exercise.toAttachment(thumbnails).map { it to exercise.description } }

/** The item's exercise, then its selected exercises, each once. */
internal fun WorkoutItemDto.exerciseIds(): List<Long> = (listOfNotNull(exerciseId) + selectedExercises.orEmpty().mapNotNull { it.id }).distinct()

/**
 * Turns the view model's current workout into a WorkoutScreenState; refresh is passed into that
 * state unchanged.
 */
class WorkoutStateLoader(
    val viewModel: WorkoutViewModel,
    val refresh: Boolean
) {
    fun load() {
        // The overridden model replaces viewModel.workout, but the wrapper is rebuilt only when
        // the model is non-null, so a null model leaves any earlier wrapper in place.
        val model = viewModel.repository.applyOverrides(viewModel.workout)
        viewModel.workout = model
        if (model != null) viewModel.workoutWrapper = WorkoutDetails(model)
        // With no wrapper, nothing is published, not even comments.
        if (!viewModel.hasWorkoutWrapper()) return
        val workoutUiModels = mutableListOf<WorkoutDetailRow>()
        if (!viewModel.workoutWrapper.isRest && !viewModel.workoutWrapper.isHidden) {
            viewModel.workoutWrapper.apply {
                val title = title.orEmpty()
                val warmUpExercises = uiModel.warmUpExercises
                val warmupIds = dto.warmupSelectedExercises.orEmpty().mapNotNull { it.id }
                // Warm-ups follow the order of the selected ids, and ids with no matching warm-up
                // exercise are dropped: ids [3, 1] over warm-ups [1, 2, 3] give [3, 1].
                val warmups = warmupIds.mapNotNull { id -> warmUpExercises.find { it.id == id } }
                val warmupDemos = warmups.demos(viewModel.userMap)
                val warmupAttachments = warmupDemos.map { it.first }
                // Names need not line up with attachments, since one exercise can yield several
                // media and nameless exercises are skipped; the descriptions taken from
                // warmupDemos do line up one to one.
                val warmupNames = warmups.mapNotNull { it.exerciseName }
                // The warm-up row appears when the title is non-blank or there is at least one
                // media item, so a blank title with no media adds nothing.
                if (!title.isBlank() || warmupAttachments.isNotEmpty()) workoutUiModels.add(
                    WorkoutDetailSuccess(
                        title,
                        ArrayList(warmupAttachments),
                        ArrayList(warmupNames),
                        warmupDemos.map { it.second }
                    )
                )

                val wrapper = viewModel.workoutWrapper
                // Each grouped entry carries its position and the item's number and total within
                // its group, which drive the header flags and the closing empty row.
                wrapper.groupedItems().forEach { (pos, item) ->
                    val workoutItem = item.workoutItemJSON
                    val itemId = workoutItem.id

                    val showOptions = workoutStatusOf(workoutItem)
                    // For a group of total 3, every item has siblings, and items 2 and 3 are
                    // marked as not first.
                    val hasSiblings = item.total > 1
                    val isCircuit = workoutItem.isCircuit
                    val isNotFirstItem = item.number != 1
                    // Marks the header when a comment for this item is still pending in the view
                    // model.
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
                    // exerciseIds lists the item's own exercise first, then its selected ones,
                    // without duplicates; ids with no matching exercise yield no media.
                    val groupDemos = workoutItem.exerciseIds().mapNotNull { id ->
                        exercises.firstOrNull { it.id == id }
                    }.demos(viewModel.userMap)

                    if (groupDemos.isNotEmpty()) {
                        workoutUiModels.add(WorkoutGroupSuccess(ArrayList(groupDemos.map { it.first }), commentId, groupDemos.map { it.second }))
                    }
                    val result = workoutItem.result
                    val commentAttachments = workoutItem.attachments.orEmpty().toAttachmentList()
                    // Only uploads whose group id is a WorkoutItemGroupId for this item count;
                    // uploads with any other group id type are ignored here.
                    val resultUploads =
                        viewModel.itemIds.filter { (it.groupId as? WorkoutItemGroupId)?.id == commentId }
                    // The tracker shows when there is a result, an attachment or a pending upload
                    val showTracker = !result.isNullOrBlank() || commentAttachments.isNotEmpty() || resultUploads.isNotEmpty()
                    val instructions = workoutItem.info
                    // Instructions are added before the tracker, so they sit above it in the list.
                    if (!instructions.isNullOrBlank()) workoutUiModels.add(InstructionsItem(workoutItem.id, instructions))

                    if (showTracker)
                        // The tracker starts with an empty list of nested rows.
                        workoutUiModels.add(WorkoutSectionItem(
                            workoutItem.id,
                            result,
                            commentAttachments,
                            ArrayList<WorkoutDetailRow>(),
                            workoutItem,
                            pos,
                            wrapper.uiModel
                        ))
                    workoutUiModels.add(ExerciseItem(workoutItem.id, pos, workoutItem, wrapper.uiModel))
                    workoutUiModels.add(WorkoutItemActionButtons(workoutItem.id, title, workoutItem.assessmentId))
                    // Closes a group after its last item: with total 3, only item 3 adds the
                    // EmptyState row.
                    if (item.number == item.total) workoutUiModels.add(EmptyState.INSTANCE)
                }

                val subtitle = subtitle.orEmpty()
                val coolDownExercises = uiModel.coolDownExercises
                val cooldownIds = dto.cooldownSelectedExercises.orEmpty().mapNotNull { it.id }
                // Cool-downs are matched the same way as warm-ups, in the order of the selected
                // ids.
                val cooldowns = cooldownIds.mapNotNull { id -> coolDownExercises.find { it.id == id } }
                val cooldownDemos = cooldowns.demos(viewModel.userMap)
                val coolDownAttachments = cooldownDemos.map { it.first }
                val cooldownNames = cooldowns.mapNotNull { it.exerciseName }
                // The cool-down row appears when the subtitle is non-blank or there is any media,
                // mirroring the warm-up rule.
                if (!subtitle.isBlank() || coolDownAttachments.isNotEmpty()) workoutUiModels.add(
                    WorkoutListSuccess(subtitle, ArrayList(coolDownAttachments), ArrayList(cooldownNames), cooldownDemos.map { it.second })
                )
            }
        } else {
            viewModel.workoutWrapper.let {
                // Rest and hidden workouts get a single error row built from the wrapper.
                workoutUiModels.add(WorkoutErrorState(it))
                // The trailing empty row is added only when the wrapper reports at least one set.
                if (viewModel.workoutWrapper.setCount > 0) workoutUiModels.add(EmptyState.INSTANCE)
            }
        }
        val attachments = mutableListOf<CommentItem>()

        val user = (viewModel.session as SessionStore).currentUser()!!

        // Repository comments for this workout come first, followed by the wrapper extras, newest
        // createdAt first.
        val sortedComments = viewModel.workoutWrapper.extras.sortedByDescending { it.createdAt }
        // Only CommentDto entries from the repository whose workoutId matches this workout are
        // kept.
        val workoutComments = viewModel.repository.exerciseIds.filterIsInstance<CommentDto>().filter { it.workoutId == viewModel.workoutId }
        (workoutComments + sortedComments).forEach { workoutScheduleDto ->
                val postCommenterRole = workoutScheduleDto.commenter?.type
                    ?: workoutScheduleDto.postCommenterType

                // The role comes from the commenter's type, or else the post's commenter type; the
                // match ignores case, and a null role is not "client", so it falls to the trainer
                // branch.
                val isClient = postCommenterRole.equals("client", true)
                // The client's own comments carry her name and image, the others her trainer's.
                val commenter = if (isClient) user.user else user.trainerUser
                // The name is null when the chosen user record is null.
                val name = commenter?.let { "${it.firstName} ${it.lastName}" }
                val image = if (isClient) user.userImageUrl else user.trainerUserImageUrl

                attachments += Comment(workoutScheduleDto, name, image)
                val uploads = mutableListOf<Upload>()
                viewModel.commentUploads.forEach {
                    // Uploads without a CommentGroupId are skipped.
                    val commentGroupId = it.groupId as? CommentGroupId ?: return@forEach
                    if (commentGroupId.getResult().commentId == workoutScheduleDto.id) {
                        uploads.add(it)
                    }
                }
                val commentAttachments = workoutScheduleDto.attachments
                // The Attachments row goes right after its Comment row, and only when there are
                // saved attachments or matching uploads.
                if (!commentAttachments.isNullOrEmpty() || uploads.isNotEmpty()) {
                    attachments.add(
                        Attachments(
                            workoutScheduleDto.id,
                            workoutScheduleDto,
                            commentAttachments.orEmpty().toAttachmentList(),
                            uploads
                        )
                    )
                }
            }

        // The row list is copied with toList before it is published, together with the comment
        // rows and the wrapper's set count.
        viewModel.mutableEvents.setValue(
            WorkoutScreenState(
                items = workoutUiModels.toList(),
                refresh = refresh,
                attachments = attachments,
                sectionCount = viewModel.workoutWrapper.setCount
            )
        )
    }
}
