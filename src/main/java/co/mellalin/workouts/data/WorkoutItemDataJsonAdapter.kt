/*
 * Converts WorkoutItemData to and from a JSON object whose snake_case keys are listed once in
 * options, so key index i matches property i throughout. fromJson reads keys in any order and
 * marks each one seen by clearing bit i of an Int mask. It then picks between the plain
 * constructor, when every key was seen, and a cached reflective call to Kotlin's defaults
 * constructor, which receives the mask so missing properties take their declared defaults. toJson
 * writes all fifteen keys in the same order through the shared type adapters.
 */
package co.mellalin.workouts.data

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkoutItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<WorkoutItemData>() {

    /**
     * Order matters: selectName returns the index into this list, and the when branches and mask
     * bits in fromJson are keyed to it, so adding or reordering a key means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "workout_id", "exercise_id", "name", "info", "state",
        "position", "result", "state_event", "is_circuit", "linked",
        "assessment_id", "created_at", "selected_exercises", "attachments",
    )

    /**
     * One adapter per value type is shared by every property of that type, and the trailing string
     * only labels error messages; workout_id, for example, reuses the adapter labelled id.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "info")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "position")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isCircuit")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "linked")
    private val selectedExercisesAdapter: JsonAdapter<List<SelectedExerciseDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, SelectedExerciseDto::class.java), emptySet(), "selectedExercises")
    private val attachmentsAdapter: JsonAdapter<List<AttachmentDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentDto::class.java), emptySet(), "attachments")

    /**
     * Filled on the first object that lacks some key. Concurrent first calls may each look the
     * constructor up and store it, which only repeats the lookup.
     */
    @Volatile private var constructorCache: Constructor<WorkoutItemData>? = null

    override fun fromJson(reader: JsonReader): WorkoutItemData {
        var id: Long? = null
        var workoutId: Long? = null
        var exerciseId: Long? = null
        var name: String? = null
        var info: String? = null
        var state: String? = null
        var position: Int = 0
        var result: String? = null
        var stateEvent: String? = null
        var isCircuit: Boolean = false
        var linked: Boolean? = null
        var assessmentId: Long? = null
        var createdAt: String? = null
        var selectedExercises: List<SelectedExerciseDto>? = null
        var attachments: List<AttachmentDto>? = null
        // One bit per property; a cleared bit means the property was present in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped along with its value. A repeated key is read
            // again, its last value wins, and its mask bit simply stays cleared.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { id = nullableLongAdapter.fromJson(reader); mask = mask and -2 }
                1 -> { workoutId = nullableLongAdapter.fromJson(reader); mask = mask and -3 }
                2 -> { exerciseId = nullableLongAdapter.fromJson(reader); mask = mask and -5 }
                // A JSON null for name, state, position or is_circuit throws, naming both the
                // property and its JSON key. Nullable properties just store null and still count
                // as present.
                3 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader); mask = mask and -9 }
                4 -> { info = nullableStringAdapter.fromJson(reader); mask = mask and -17 }
                5 -> { state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader); mask = mask and -33 }
                6 -> { position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader); mask = mask and -65 }
                7 -> { result = nullableStringAdapter.fromJson(reader); mask = mask and -129 }
                8 -> { stateEvent = nullableStringAdapter.fromJson(reader); mask = mask and -257 }
                9 -> { isCircuit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCircuit", "is_circuit", reader); mask = mask and -513 }
                10 -> { linked = nullableBooleanAdapter.fromJson(reader); mask = mask and -1025 }
                11 -> { assessmentId = nullableLongAdapter.fromJson(reader); mask = mask and -2049 }
                12 -> { createdAt = nullableStringAdapter.fromJson(reader); mask = mask and -4097 }
                13 -> { selectedExercises = selectedExercisesAdapter.fromJson(reader); mask = mask and -8193 }
                14 -> { attachments = attachmentsAdapter.fromJson(reader); mask = mask and -16385 }
            }
        }
        reader.endObject()

        // All 15 properties present: call the primary constructor; otherwise let the
        // synthetic defaults constructor fill in the missing ones.
        return if (mask == -32768) {
            // The casts cannot fail here, because bits 3 and 5 are cleared only after name and
            // state were read as non-null.
            WorkoutItemData(
                id, workoutId, exerciseId,
                name as String,
                info,
                state as String,
                position,
                result, stateEvent,
                isCircuit,
                linked, assessmentId, createdAt,
                selectedExercises,
                attachments,
            )
        } else {
            // For example, if only info is missing, bit 4 stays set and mask is -32768 or 16 =
            // -32752, so this branch runs and info takes its default. The parameter list is the 15
            // properties, then the Int mask, then the marker type.
            val ctor = constructorCache ?: WorkoutItemData::class.java.getDeclaredConstructor(
                Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, Long::class.javaObjectType,
                String::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorCache = it }
            // Unread primitives pass their placeholders 0 and false, which the defaults
            // constructor ignores because their mask bits are still set. The final null fills the
            // marker slot.
            ctor.newInstance(
                id, workoutId, exerciseId, name, info, state, position, result, stateEvent,
                isCircuit, linked, assessmentId, createdAt, selectedExercises, attachments,
                mask, null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WorkoutItemData?) {
        // Null input is rejected rather than written as JSON null; callers that need that wrap the
        // adapter with nullSafe().
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written, including null-valued ones; whether a null actually appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("id"); nullableLongAdapter.toJson(writer, value.id)
        writer.name("workout_id"); nullableLongAdapter.toJson(writer, value.workoutId)
        writer.name("exercise_id"); nullableLongAdapter.toJson(writer, value.exerciseId)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("info"); nullableStringAdapter.toJson(writer, value.info)
        writer.name("state"); stringAdapter.toJson(writer, value.state)
        writer.name("position"); intAdapter.toJson(writer, value.position)
        writer.name("result"); nullableStringAdapter.toJson(writer, value.result)
        writer.name("state_event"); nullableStringAdapter.toJson(writer, value.stateEvent)
        writer.name("is_circuit"); booleanAdapter.toJson(writer, value.isCircuit)
        writer.name("linked"); nullableBooleanAdapter.toJson(writer, value.linked)
        writer.name("assessment_id"); nullableLongAdapter.toJson(writer, value.assessmentId)
        writer.name("created_at"); nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("selected_exercises"); selectedExercisesAdapter.toJson(writer, value.selectedExercises)
        writer.name("attachments"); attachmentsAdapter.toJson(writer, value.attachments)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkoutItemData)"
}
