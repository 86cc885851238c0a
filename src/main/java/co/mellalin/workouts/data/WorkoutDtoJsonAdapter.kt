package co.mellalin.workouts.data

import em.e0_2
import em.m_2
import em.s_2
import em.v_2
import gm.e_2
import io.sentry.f3_2
import java.lang.reflect.Constructor
import app.startup.b_2

/**
 * Reads and writes WorkoutDto by JSON key. The names in options and the numbered branches in a()
 * must stay in the same order, because a name's position picks its branch and its mask bit.
 */
class WorkoutDtoJsonAdapter(moshi: e0_2) : m_2<WorkoutDto>() {

    /**
     * A name's position is its branch number in a() and its bit in mask0. For example, "order" is
     * at index 4, so its bit is 1 shl 4 = 0x10.
     */
    val options: f3_2 = f3_2.n(
        "id", "uuid", "state", "title", "order", "due", "warmup", "cooldown", "rest_day", "rest_day_instructions",
        "hidden", "comment_ids", "workout_item_ids", "cooldown_exercise_ids", "warmup_exercise_ids",
        "cooldown_selected_exercises", "warmup_selected_exercises", "short_description", "created_at",
        "updated_at", "position", "program_name", "client_id", "note_id", "program_id", "client_edit_workout"
    )

    val idAdapter: m_2<Long?> = moshi.c(
        Long::class.javaPrimitiveType!!, emptySet(), "id"
    )

    val stringAdapter: m_2<String?> = moshi.c(
        String::class.java, emptySet(), "uuid"
    )

    val intAdapter: m_2<Int?> = moshi.c(
        Int::class.javaPrimitiveType!!, emptySet(), "order"
    )

    val booleanAdapter: m_2<Boolean?> = moshi.c(
        Boolean::class.javaPrimitiveType!!, emptySet(), "restDay"
    )

    val commentIdsAdapter: m_2<List<Long>?> = moshi.c(
        b_2.i1(List::class.java, Long::class.javaObjectType), emptySet(), "commentIds"
    )

    val cooldownExerciseIdsAdapter: m_2<List<Long>?> = moshi.c(
        b_2.i1(List::class.java, Long::class.javaObjectType), emptySet(), "cooldownV2ExerciseIds"
    )

    val cooldownSelectedExercisesAdapter: m_2<List<SelectedExerciseDto>?> = moshi.c(
        b_2.i1(List::class.java, SelectedExerciseDto::class.java), emptySet(), "cooldownSelectedExercises"
    )

    val clientIdAdapter: m_2<Long?> = moshi.c(
        Long::class.javaObjectType, emptySet(), "clientId"
    )

    /**
     * Filled on first use by the reflective path. Concurrent first calls may each look the
     * constructor up, and the last write wins.
     */
    @Volatile
    var constructorRef: Constructor<WorkoutDto>? = null

    override fun a(reader: s_2): WorkoutDto {
        var id: Long? = null
        var uuid: String? = null

        var state: String? = null
        var title: String? = null

        // These start non-null because the reflective path passes them to primitive parameters,
        // and reflection rejects null there. The same holds for restDay, hidden and
        // clientEditWorkout.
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

        reader.f()

        while (reader.k()) {

            when (reader.e0(options)) {
                -1 -> {
                    // A result of -1 means the name is not in options. No variable or mask bit
                    // changes for it.
                    reader.h0()
                    reader.i0()
                }

                0 -> {
                    // id clears no mask bit. It is required: an explicit null throws here, and a
                    // missing id throws after the loop.
                    id = idAdapter.a(reader) ?: throw e_2.m("id", "id", reader)
                }

                1 -> {
                    uuid = stringAdapter.a(reader)
                    mask0 = mask0 and 0x02.inv()
                }

                2 -> {
                    state = stringAdapter.a(reader)
                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    title = stringAdapter.a(reader)
                    mask0 = mask0 and 0x08.inv()
                }

                4 -> {
                    // An explicit JSON null for a non-null property throws rather than keeping the
                    // starting value. Only an absent key keeps that value.
                    order = intAdapter.a(reader) ?: throw e_2.m("order", "order", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    due = stringAdapter.a(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    warmup = stringAdapter.a(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    cooldown = stringAdapter.a(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    restDay = booleanAdapter.a(reader) ?: throw e_2.m("restDay", "rest_day", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    restDayInstructions = stringAdapter.a(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    hidden = booleanAdapter.a(reader) ?: throw e_2.m("hidden", "hidden", reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    commentIds = commentIdsAdapter.a(reader) ?: throw e_2.m(
                        "commentIds", "comment_ids", reader
                    )
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    // Reuses commentIdsAdapter because workoutItemIds has the same List<Long>
                    // type.
                    workoutItemIds = commentIdsAdapter.a(reader) ?: throw e_2.m(
                        "workoutItemIds", "workout_item_ids", reader
                    )

                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    cooldownExerciseIds = cooldownExerciseIdsAdapter.a(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    warmupExerciseIds = cooldownExerciseIdsAdapter.a(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    cooldownSelectedExercises = cooldownSelectedExercisesAdapter.a(reader)
                    mask0 = mask0 and 0x8000.inv()
                }

                16 -> {
                    warmupSelectedExercises = cooldownSelectedExercisesAdapter.a(reader)
                    mask0 = mask0 and 0x10000.inv()
                }

                17 -> {
                    shortDescription = stringAdapter.a(reader)
                    mask0 = mask0 and 0x20000.inv()
                }

                18 -> {
                    createdAt = stringAdapter.a(reader)
                    mask0 = mask0 and 0x40000.inv()
                }

                19 -> {
                    updatedAt = stringAdapter.a(reader)
                    mask0 = mask0 and 0x80000.inv()
                }

                20 -> {
                    position = stringAdapter.a(reader)
                    mask0 = mask0 and 0x100000.inv()
                }

                21 -> {
                    programName = stringAdapter.a(reader)
                    mask0 = mask0 and 0x200000.inv()
                }

                22 -> {
                    clientId = clientIdAdapter.a(reader)
                    mask0 = mask0 and 0x400000.inv()
                }

                23 -> {
                    noteId = clientIdAdapter.a(reader)
                    mask0 = mask0 and 0x800000.inv()
                }

                24 -> {
                    programId = clientIdAdapter.a(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }

                25 -> {
                    clientEditWorkout = booleanAdapter.a(reader) ?: throw e_2.m(
                        "clientEditWorkout", "client_edit_workout", reader
                    )
                    mask0 = mask0 and 0x2000000.inv()
                }
            }
        }

        // id never clears bit 0. Bits 1 to 25 cleared from -1 give 0xFC000001, which is -67108863.
        // So that value means every key from uuid to client_edit_workout was read.
        reader.i()

        // Every optional property was present: use the primary constructor directly.
        return if (mask0 == -67108863) {
            // The mask says nothing about id, so it is checked separately on this path too.
            if (id == null) throw e_2.h("id", "id", reader)

            // The casts and !! hold here. Bits 4, 8, 10, 11, 12 and 25 are cleared only right
            // after a non-null value is assigned.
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
            // The parameter types must match WorkoutDto's declared order. After the 26 property
            // types come an Int, which receives mask0, and a last parameter, which receives null.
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
                e_2.c
            ).also { constructorRef = it }

            // Any property whose bit is still set carries the placeholder value assigned at the
            // top of a().
            localConstructor.newInstance(
                id ?: throw e_2.h("id", "id", reader),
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
     * A null WorkoutDto always throws. Every non-null value is written with all 26 keys, in the
     * same order as options.
     */
    override fun f(writer: v_2, value_: WorkoutDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.f()

        writer.i("id")
        idAdapter.f(writer, value_.id)

        writer.i("uuid")
        stringAdapter.f(writer, value_.uuid)
        writer.i("state")
        stringAdapter.f(writer, value_.state)
        writer.i("title")
        stringAdapter.f(writer, value_.title)
        writer.i("order")

        intAdapter.f(writer, value_.order)
        writer.i("due")

        stringAdapter.f(writer, value_.due)
        writer.i("warmup")
        stringAdapter.f(writer, value_.warmup)

        writer.i("cooldown")
        stringAdapter.f(writer, value_.cooldown)
        writer.i("rest_day")

        booleanAdapter.f(writer, value_.restDay)
        writer.i("rest_day_instructions")
        stringAdapter.f(writer, value_.restDayInstructions)

        writer.i("hidden")
        booleanAdapter.f(writer, value_.hidden)
        writer.i("comment_ids")

        commentIdsAdapter.f(writer, value_.commentIds)
        writer.i("workout_item_ids")
        commentIdsAdapter.f(writer, value_.workoutItemIds)
        writer.i("cooldown_exercise_ids")

        // The property cooldownV2ExerciseIds is written under cooldown_exercise_ids. That is the
        // key a() reads into the 14th constructor argument.
        cooldownExerciseIdsAdapter.f(writer, value_.cooldownV2ExerciseIds)
        writer.i("warmup_exercise_ids")

        cooldownExerciseIdsAdapter.f(writer, value_.warmupExerciseIds)
        writer.i("cooldown_selected_exercises")

        cooldownSelectedExercisesAdapter.f(writer, value_.cooldownSelectedExercises)
        writer.i("warmup_selected_exercises")

        cooldownSelectedExercisesAdapter.f(writer, value_.warmupSelectedExercises)
        writer.i("short_description")

        stringAdapter.f(writer, value_.shortDescription)
        writer.i("created_at")

        stringAdapter.f(writer, value_.createdAt)
        writer.i("updated_at")

        stringAdapter.f(writer, value_.updatedAt)
        writer.i("position")

        stringAdapter.f(writer, value_.position)
        writer.i("program_name")

        stringAdapter.f(writer, value_.programName)
        writer.i("client_id")

        clientIdAdapter.f(writer, value_.clientId)
        writer.i("note_id")

        clientIdAdapter.f(writer, value_.noteId)
        writer.i("program_id")

        clientIdAdapter.f(writer, value_.programId)
        writer.i("client_edit_workout")

        booleanAdapter.f(writer, value_.clientEditWorkout)
        writer.h()
    }

    override fun toString(): String {
        val sb = java.lang.StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("WorkoutDto").append(')')
        return sb.toString()
    }
}
