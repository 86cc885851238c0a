/*
 * Converts WorkoutDto to and from a JSON object keyed by snake_case names. fromJson() walks the
 * object one key at a time: it matches the name against options, reads the value into a local with
 * the adapter for its type, and clears that name's bit in mask0. After the object is closed, the
 * mask decides the next step. If every optional key was seen, WorkoutDto's primary constructor is
 * called directly; otherwise the constructor that takes the mask is looked up once and cached in
 * constructorRef. toJson() writes all 26 keys in the same order as options, and both directions
 * share the adapters built at construction.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

/**
 * Reads and writes WorkoutDto by JSON key. The names in options and the numbered branches in fromJson()
 * must stay in the same order, because a name's position picks its branch and its mask bit.
 */
class WorkoutDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WorkoutDto>() {

    /**
     * A name's position is its branch number in fromJson() and its bit in mask0. For example, "order" is
     * at index 4, so its bit is 1 shl 4 = 0x10.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "id", "uuid", "state", "title", "order", "due", "warmup", "cooldown", "rest_day", "rest_day_instructions",
        "hidden", "comment_ids", "workout_item_ids", "cooldown_exercise_ids", "warmup_exercise_ids",
        "cooldown_selected_exercises", "warmup_selected_exercises", "short_description", "created_at",
        "updated_at", "position", "program_name", "client_id", "note_id", "program_id", "client_edit_workout"
    )

    /**
     * Built for the primitive long type and used only for "id", so a value read through it cannot
     * be a null id.
     */
    val idAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "id"
    )

    val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "uuid"
    )

    /**
     * Used only for "order", which rejects null when present.
     */
    val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "order"
    )

    /**
     * Shared by rest_day, hidden and client_edit_workout; each of those branches throws
     * unexpectedNull rather than store a null.
     */
    val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "restDay"
    )

    /**
     * Shared by comment_ids and workout_item_ids, and both branches reject a JSON null.
     */
    val commentIdsAdapter: JsonAdapter<List<Long>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "commentIds"
    )

    /**
     * Same list type as commentIdsAdapter, but its two keys, cooldown_exercise_ids and
     * warmup_exercise_ids, are read without a null check, so those lists may stay null.
     */
    val cooldownExerciseIdsAdapter: JsonAdapter<List<Long>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "cooldownV2ExerciseIds"
    )

    /**
     * Shared by cooldown_selected_exercises and warmup_selected_exercises; Moshi resolves the
     * element adapter for SelectedExerciseDto.
     */
    val cooldownSelectedExercisesAdapter: JsonAdapter<List<SelectedExerciseDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SelectedExerciseDto::class.java), emptySet(), "cooldownSelectedExercises"
    )

    /**
     * Built for the boxed Long, so client_id, note_id and program_id, which all share it, can be
     * read as null.
     */
    val clientIdAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "clientId"
    )

    /**
     * Cached reflective constructor, filled on the first fromJson() call that has a key missing.
     * Concurrent first calls may each look it up; they find the same constructor, so the last
     * write is harmless.
     */
    @Volatile
    var constructorRef: Constructor<WorkoutDto>? = null

    /**
     * Builds one WorkoutDto from the next JSON object. An empty object leaves id null and mask0 at
     * -1, so it ends in missingProperty("id"). A duplicate key overwrites the earlier value and
     * clears the same bit again.
     */
    override fun fromJson(reader: JsonReader): WorkoutDto {
        var id: Long? = null
        var uuid: String? = null

        var state: String? = null
        var title: String? = null

        // Starts at non-null defaults rather than null so that the order!!, restDay!!, hidden!!
        // and clientEditWorkout!! calls on the direct-construction path cannot fail.
        var order: Int? = 0
        var due: String? = null

        var warmup: String? = null
        var cooldown: String? = null

        var restDay: Boolean? = false

        var restDayInstructions: String? = null
        var hidden: Boolean? = false

        var commentIds: List<Long>? = null
        var workoutItemIds: List<Long>? = null

        var cooldownExerciseIds: List<Long>? = null
        var warmupExerciseIds: List<Long>? = null

        var cooldownSelectedExercises: List<SelectedExerciseDto>? = null
        var warmupSelectedExercises: List<SelectedExerciseDto>? = null

        var shortDescription: String? = null
        var createdAt: String? = null

        var updatedAt: String? = null
        var position: String? = null

        var programName: String? = null

        var clientId: Long? = null
        var noteId: Long? = null
        var programId: Long? = null

        var clientEditWorkout: Boolean? = false

        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {

            // selectName returns the index of the matched name in options, or -1 for a name it
            // does not know.
            when (reader.selectName(options)) {
                -1 -> {
                    // A -1 result leaves the name unconsumed, so both the name and its value must
                    // be skipped; unknown keys are ignored this way.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // The id branch clears no bit. Whether id was present is judged afterwards
                    // from id != null instead of from mask0.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    uuid = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }

                2 -> {
                    state = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08.inv()
                }

                4 -> {
                    // A null order is rejected here, but a missing "order" key is allowed and
                    // keeps the starting 0.
                    order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    due = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    warmup = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    cooldown = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    restDay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restDay", "rest_day", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    restDayInstructions = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    hidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidden", "hidden", reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    commentIds = commentIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commentIds", "comment_ids", reader
                    )
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    // This branch reuses commentIdsAdapter because both keys hold a List<Long>;
                    // only the error names differ.
                    workoutItemIds = commentIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "workoutItemIds", "workout_item_ids", reader
                    )

                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    // A JSON null is stored as is, and it still clears the bit, so the key counts
                    // as present.
                    cooldownExerciseIds = cooldownExerciseIdsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    warmupExerciseIds = cooldownExerciseIdsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    cooldownSelectedExercises = cooldownSelectedExercisesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }

                16 -> {
                    warmupSelectedExercises = cooldownSelectedExercisesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }

                17 -> {
                    shortDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }

                18 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }

                19 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }

                20 -> {
                    position = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }

                21 -> {
                    programName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }

                22 -> {
                    // noteId and programId below reuse this same adapter, and each key clears its
                    // own bit.
                    clientId = clientIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }

                23 -> {
                    noteId = clientIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }

                24 -> {
                    programId = clientIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }

                25 -> {
                    clientEditWorkout = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clientEditWorkout", "client_edit_workout", reader
                    )
                    mask0 = mask0 and 0x2000000.inv()
                }
            }
        }

        reader.endObject()

        // Every optional property was present: use the primary constructor directly.
        return if (mask0 == -67108863) {
            // This path is reached when mask0 equals -67108863, which is 0xFC000001: bits 1
            // through 25 are all clear and bit 0 is still set because the id branch never clears
            // it. In other words, every key from "uuid" to "client_edit_workout" appeared at least
            // once.
            if (id == null) throw Util.missingProperty("id", "id", reader)

            // The non-null assertions and casts hold because each of those keys was present and
            // its branch either threw on null or stored a non-null value.
            WorkoutDto(
                id,
                uuid,
                state,
                title,
                order!!,
                due,
                warmup,
                cooldown,

                restDay!!,
                restDayInstructions,
                hidden!!,

                commentIds as List<Long>,
                workoutItemIds as List<Long>,

                cooldownExerciseIds,
                warmupExerciseIds,

                cooldownSelectedExercises,
                warmupSelectedExercises,

                shortDescription,
                createdAt,

                updatedAt,
                position,

                programName,
                clientId,

                noteId,
                programId,

                clientEditWorkout!!
            )
        } else {
            // The parameter list is the 26 property types followed by an Int mask and
            // DEFAULT_CONSTRUCTOR_MARKER, which is the shape Kotlin generates for a constructor
            // with default arguments. For example, JSON holding only "id" and "title" gives mask0
            // = -1 and 0x08.inv() = -9. For each parameter with a default whose bit is still set,
            // that constructor uses the declared default.
            val localConstructor = constructorRef ?: WorkoutDto::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Any property whose bit is still set carries the placeholder value assigned at the
            // top of fromJson().
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                uuid,
                state,
                title,
                order,
                due,
                warmup,
                cooldown,

                restDay,
                restDayInstructions,
                hidden,

                commentIds,
                workoutItemIds,

                cooldownExerciseIds,
                warmupExerciseIds,

                cooldownSelectedExercises,
                warmupSelectedExercises,

                shortDescription,
                createdAt,

                updatedAt,
                position,

                programName,
                clientId,

                noteId,
                programId,

                clientEditWorkout,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON key in the same order fromJson() reads them. A null
     * WorkoutDto is refused, and callers that need null support must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WorkoutDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Every key is written on every call, with no check for whether the property holds a
        // default value.
        writer.name("id")
        idAdapter.toJson(writer, value_.id)

        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("order")

        intAdapter.toJson(writer, value_.order)
        writer.name("due")

        stringAdapter.toJson(writer, value_.due)
        writer.name("warmup")
        stringAdapter.toJson(writer, value_.warmup)

        writer.name("cooldown")
        stringAdapter.toJson(writer, value_.cooldown)
        writer.name("rest_day")

        booleanAdapter.toJson(writer, value_.restDay)
        writer.name("rest_day_instructions")
        stringAdapter.toJson(writer, value_.restDayInstructions)

        writer.name("hidden")
        booleanAdapter.toJson(writer, value_.hidden)
        writer.name("comment_ids")

        commentIdsAdapter.toJson(writer, value_.commentIds)
        writer.name("workout_item_ids")
        commentIdsAdapter.toJson(writer, value_.workoutItemIds)
        writer.name("cooldown_exercise_ids")

        // The property cooldownV2ExerciseIds is written under cooldown_exercise_ids. That is the
        // key fromJson() reads into the 14th constructor argument.
        cooldownExerciseIdsAdapter.toJson(writer, value_.cooldownV2ExerciseIds)
        writer.name("warmup_exercise_ids")

        // As with cooldown above, the property warmupV2ExerciseIds goes out under
        // warmup_exercise_ids, the key fromJson() reads into warmupExerciseIds.
        cooldownExerciseIdsAdapter.toJson(writer, value_.warmupV2ExerciseIds)
        writer.name("cooldown_selected_exercises")

        cooldownSelectedExercisesAdapter.toJson(writer, value_.cooldownSelectedExercises)
        writer.name("warmup_selected_exercises")

        cooldownSelectedExercisesAdapter.toJson(writer, value_.warmupSelectedExercises)
        writer.name("short_description")

        stringAdapter.toJson(writer, value_.shortDescription)
        writer.name("created_at")

        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")

        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("position")

        stringAdapter.toJson(writer, value_.position)
        writer.name("program_name")

        stringAdapter.toJson(writer, value_.programName)
        writer.name("client_id")

        clientIdAdapter.toJson(writer, value_.clientId)
        writer.name("note_id")

        clientIdAdapter.toJson(writer, value_.noteId)
        writer.name("program_id")

        clientIdAdapter.toJson(writer, value_.programId)
        writer.name("client_edit_workout")

        booleanAdapter.toJson(writer, value_.clientEditWorkout)
        writer.endObject()
    }

    /**
     * Only names the adapter and its target type, for logs and error messages.
     */
    override fun toString(): String {
        val sb = java.lang.StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("WorkoutDto").append(')')
        return sb.toString()
    }
}
