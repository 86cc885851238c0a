package co.mellalin.activity.data.network.data

import em.e0_2
import em.m_2
import em.s_2
import em.v_2
import gm.e_2
import io.sentry.f3_2
import java.lang.reflect.Constructor

public class WorkoutItemUpdateLinkedRequestModelJsonAdapter(
  moshi: e0_2,
) : m_2<WorkoutItemUpdateLinkedRequestModel>() {
  /**
   * Order fixes the branch numbers. Only id (bit 1) and name (bit 2) get mask bits, since linked
   * has no default.
   */
  private val options: f3_2 = f3_2.n("id", "name", "linked")

  private val workoutItemIdAdapter: m_2<Long?> = moshi.c(Long::class.javaObjectType,
      emptySet(), "workoutItemId")

  private val workoutNameAdapter: m_2<String?> = moshi.c(String::class.java,
      emptySet(), "workoutName")

  /**
   * This adapter's type is non-null, yet a null result from it is still refused in the branch
   * below.
   */
  private val linkedAdapter: m_2<Boolean> = moshi.c(Boolean::class.java, emptySet(),
      "linked")

  @Volatile
  private var constructorRef: Constructor<WorkoutItemUpdateLinkedRequestModel>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("WorkoutItemUpdateLinkedRequestModel").append(')') }

  override fun a(reader: s_2): WorkoutItemUpdateLinkedRequestModel {
    var workoutItemId: Long? = null
    var workoutName: String? = null
    var linked: Boolean? = null
    // Every bit starts set. Reading id or name clears that name's bit even when its value is null.
    var mask0 = -1
    reader.f()
    while (reader.k()) {
      when (reader.e0(options)) {
        0 -> {
          workoutItemId = workoutItemIdAdapter.a(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          workoutName = workoutNameAdapter.a(reader)
          mask0 = mask0 and 2.inv()
        }
        // An explicit null for linked throws instead of being stored.
        2 -> linked = linkedAdapter.a(reader) ?: throw e_2.m("linked", "linked",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.h0()
          reader.i0()
        }
      }
    }
    reader.i()
    // If both optional names were read, the mask is 3.inv() (-4). A missing linked throws on this
    // path and on the one below.
    if (mask0 == 3.inv()) {
      return WorkoutItemUpdateLinkedRequestModel(
          workoutItemId = workoutItemId,
          workoutName = workoutName,
          linked = linked ?: throw e_2.h("linked", "linked", reader)
      )
    }
    // A mask of -1, -2 or -3 marks id and/or name as absent, so they take their null defaults. The
    // constructor is looked up once and cached in the volatile field.
    @Suppress("UNCHECKED_CAST")
    return (constructorRef ?:
        WorkoutItemUpdateLinkedRequestModel::class.java.getDeclaredConstructor(Long::class.javaObjectType,
        String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        e_2.c).also { constructorRef = it }).newInstance(
        workoutItemId,
        workoutName,
        linked ?: throw e_2.h("linked", "linked", reader),
        mask0,
        null
    )
  }

  override fun f(writer: v_2, value: WorkoutItemUpdateLinkedRequestModel?) {
    // A null model is refused rather than written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.i("id")
    workoutItemIdAdapter.f(writer, value.workoutItemId)
    writer.i("name")
    workoutNameAdapter.f(writer, value.workoutName)
    writer.i("linked")
    linkedAdapter.f(writer, value.linked)
    writer.h()
  }
}
