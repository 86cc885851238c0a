/*
 * Derives display values for one workout from a WorkoutUiModel: a parsed due date, a status picked
 * from the workout's flags and state, overdue and today checks against the date from
 * todayProvider, item counts, and a letter-labelled grouping of items. Status-based values such as
 * isRest and isHidden are read during construction, which forces the lazy status then, while the
 * date-based values and the grouping are computed on first access. Equality and hashing depend
 * only on the workout DTO.
 */
package workout

import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutUiModel
import lambdas.IndexedSorter
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import workoutitems.workoutStatusOf
import org.joda.time.format.ISODateTimeFormat
import java.util.Locale

class WorkoutDetails @JvmOverloads constructor(
    workoutUiModel: WorkoutUiModel,
    var displayDateFormat: DateTimeFormatter = DateTimeFormat.forPattern("EEE, MMM d")
        .withLocale(Locale.getDefault()),
    todayProvider: () -> LocalDate = { LocalDate() }
) {

    val uiModel = workoutUiModel
    val dto = workoutUiModel.workout
    val today = todayProvider.invoke()

    val labels = workoutUiModel.exercises

    // A null or non-ISO due date makes the parse throw, which yields a null startDate and in turn
    // an empty dateLabel and a false isToday.
    val startDate : LocalDate? = try {
        ISODateTimeFormat.date().parseLocalDate(dto.due ?: "")
    } catch (e: IllegalArgumentException) {
        null
    }

    val rawItems = workoutUiModel.workoutItems

    val workoutId = dto.id

    val isToday: Boolean by lazy { startDate?.isEqual(today) == true }

    // The format is read once on first access, so assigning displayDateFormat afterwards does not
    // change an already computed label.
    val dateLabel: String by lazy { startDate?.let { displayDateFormat.print(it) } ?: "" }

    val status : WorkoutStatus by lazy {
        // Order matters: a rest day is Rest even when its state is completed, and a hidden workout
        // still reports Completed or Missed if its state says so.
        when {
            dto.restDay -> WorkoutStatus.Rest
            dto.state == "completed" -> WorkoutStatus.Completed
            dto.state == "missed" -> WorkoutStatus.Missed
            dto.hidden -> WorkoutStatus.Hidden
            else -> WorkoutStatus.Pending
        }
    }

    fun currentStatus() = status

    // status is a lazy delegate declared above, so reading it here during construction computes it
    // now.
    val isRest : Boolean = currentStatus() == WorkoutStatus.Rest
    val description : String? = dto.restDayInstructions
    val isHidden = currentStatus() == WorkoutStatus.Hidden

    val setCount = dto.commentIds.size
    val extras = workoutUiModel.comments

    val isOverdue : Boolean by lazy {
        val current = currentStatus()
        // Completed and Missed count as overdue whatever the date; a pending workout with no
        // startDate is never overdue.
        when {
            current == WorkoutStatus.Completed -> true
            current == WorkoutStatus.Missed -> true
            startDate != null && startDate.isBefore(today) -> true
            else -> false
        }
    }

    val completedCount : Int = rawItems.count { workoutStatusOf(it) == WorkoutStatus.Completed }

    val itemCount : Int = rawItems.size

    val title : String? = dto.warmup
    val subtitle : String? = dto.cooldown

    companion object {
        @JvmField
        val DATE_SORTER = IndexedSorter(25)
        @JvmField
        val TITLE_SORTER = IndexedSorter(26)
    }

    private val sortedItems : List<WorkoutItemDto> by lazy {
        rawItems.sortedWith { item1, item2 -> compareValues(item1.position, item2.position) }
    }

    // Items are grouped under letters; an item stays in the current group while its flag is true.
    private val groupedItems : Map<String, OrderedWorkoutItem> by lazy {
        // Groups rawItems sorted by position, independent of sortedItems.
        with(rawItems){
            when {
                isEmpty() -> { sortedMapOf<String, OrderedWorkoutItem>() }
                else -> {
                    var currentKey : Char = 'A'
                    var currentList : MutableList<WorkoutItemDto> = mutableListOf()
                    val groups = mutableMapOf(currentKey to currentList)
                    // Example: linked flags true, null, false give A = [first, second], B =
                    // [third], then an empty C.
                    for (item in sortedWith { item1, item2 -> compareValues(item1.position, item2.position) }) {
                        currentList.add(item)
                        if (item.linked != true) {
                            currentKey++
                            currentList = mutableListOf()
                            groups[currentKey] = currentList
                        }
                    }

                    val displayGroups = mutableMapOf<String, OrderedWorkoutItem>()

                    for (key in groups.keys.sorted()) {
                        val group = groups[key] ?: continue

                        when (group.size) {
                            // Empty groups, such as the one opened after the last unlinked item,
                            // get no entry.
                            0 -> Unit
                            1 -> displayGroups[key.toString()] = OrderedWorkoutItem(key.toString(), group[0], 1, 1)
                            else -> {
                                for ((index, value) in group.withIndex()) {
                                    // Labels are letter plus 1-based index, so a three-item group
                                    // A yields A1, A2, A3, each with total 3.
                                    displayGroups["${key}${index + 1}"] = OrderedWorkoutItem("${key}${index + 1}", value, index + 1, group.size)
                                }
                            }
                        }
                    }

                    // Keys sort as strings, so in a group of ten or more A10 comes before A2.
                    displayGroups.toSortedMap()
                }
            }
        }
    }

    fun groupedItems() : Map<String, OrderedWorkoutItem> = groupedItems

    override fun equals(other: Any?): Boolean {
        // Two details built from equal DTOs are equal even with different dates today or display
        // formats.
        return if (other == null || other !is WorkoutDetails) {
            false
        } else {
            dto == other.dto
        }
    }

    override fun hashCode(): Int {
        return dto.hashCode()
    }
}
