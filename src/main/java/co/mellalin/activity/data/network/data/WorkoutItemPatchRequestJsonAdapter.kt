package co.mellalin.activity.data.network.data

import em.e0_2
import em.m_2
import em.s_2
import em.v_2
import gm.e_2
import io.sentry.f3_2
import java.lang.reflect.Type

/**
 * Adapter for one type argument. The element adapter comes from types[0] and is resolved once,
 * when this adapter is built.
 */
class WorkoutItemPatchRequestJsonAdapter<T>(moshi: e0_2, types: Array<out Type>) :
    m_2<WorkoutItemPatchRequest<T>>() {
    init {
        // Guards the types[0] lookup below, so any other count fails before that lookup runs.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: f3_2 = f3_2.n("workout_item")

    private val workoutItemAdapter: m_2<T?> = moshi.c(types[0], emptySet(),
            "workoutItem")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("WorkoutItemPatchRequest").append(')') }

    override fun a(reader: s_2): WorkoutItemPatchRequest<T> {
        var workoutItem: T? = null
        reader.f()
        while (reader.k()) {
            when (reader.e0(options)) {
                // The branch number follows the name's position in options. An explicit null for
                // workout_item throws here.
                0 -> workoutItem =
                        workoutItemAdapter.a(reader)
                            ?: throw e_2.m("workoutItem", "workout_item", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.h0()
                    reader.i0()
                }
            }
        }
        reader.i()
        // A missing workout_item key also throws, so a built request never holds null.
        return WorkoutItemPatchRequest(
            workoutItem = workoutItem ?: throw e_2.h("workoutItem", "workout_item",
                    reader)
        )
    }

    override fun f(writer: v_2, value: WorkoutItemPatchRequest<T>?) {
        // A null request is refused rather than written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.i("workout_item")
        workoutItemAdapter.f(writer, value.workoutItem)
        writer.h()
    }
}
