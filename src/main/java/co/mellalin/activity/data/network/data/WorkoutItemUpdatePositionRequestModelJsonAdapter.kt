package co.mellalin.activity.data.network.data

import em.e0_2
import em.m_2
import em.s_2
import em.v_2
import gm.e_2
import io.sentry.f3_2
import java.lang.reflect.Constructor

public class WorkoutItemUpdatePositionRequestModelJsonAdapter(
  moshi: e0_2,
) : m_2<WorkoutItemUpdatePositionRequestModel>() {
  /**
   * The name order fixes the branch numbers and mask bits: id is bit 1, name is bit 2, position is
   * bit 4, linked is bit 8.
   */
  private val options: f3_2 = f3_2.n("id", "name", "position", "linked")

  private val workoutItemIdAdapter: m_2<Long?> = moshi.c(Long::class.javaObjectType,
      emptySet(), "workoutItemId")

  private val workoutNameAdapter: m_2<String?> = moshi.c(String::class.java,
      emptySet(), "workoutName")

  private val positionAdapter: m_2<Int?> = moshi.c(Int::class.javaObjectType,
      emptySet(), "position")

  private val linkedAdapter: m_2<Boolean?> = moshi.c(Boolean::class.javaObjectType,
      emptySet(), "linked")

  @Volatile
  private var constructorRef: Constructor<WorkoutItemUpdatePositionRequestModel>? = null

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("WorkoutItemUpdatePositionRequestModel")
      .append(')') }

  override fun a(reader: s_2): WorkoutItemUpdatePositionRequestModel {
    var workoutItemId: Long? = null
    var workoutName: String? = null
    var position: Int? = null
    var linked: Boolean? = null
    // Every bit starts set. Reading a name clears its bit whether or not its value is null.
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
        2 -> {
          position = positionAdapter.a(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          linked = linkedAdapter.a(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.h0()
          reader.i0()
        }
      }
    }
    reader.i()
    // If all four names were read, the mask equals 15.inv() (-16) and the plain constructor is
    // used.
    if (mask0 == 15.inv()) {
      return WorkoutItemUpdatePositionRequestModel(
          workoutItemId = workoutItemId,
          workoutName = workoutName,
          position = position,
          linked = linked
      )
    }
    // Any absent name leaves its bit set for the Kotlin defaults constructor. For example, reading
    // only id and linked gives -10, so name and position default to null. The constructor is
    // looked up once and then cached.
    @Suppress("UNCHECKED_CAST")
    return (constructorRef ?:
        WorkoutItemUpdatePositionRequestModel::class.java.getDeclaredConstructor(Long::class.javaObjectType,
        String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, e_2.c).also { constructorRef =
        it }).newInstance(
        workoutItemId,
        workoutName,
        position,
        linked,
        mask0,
        null
    )
  }

  override fun f(writer: v_2, value: WorkoutItemUpdatePositionRequestModel?) {
    // A null model is refused rather than written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.i("id")
    workoutItemIdAdapter.f(writer, value.workoutItemId)
    writer.i("name")
    workoutNameAdapter.f(writer, value.workoutName)
    writer.i("position")
    positionAdapter.f(writer, value.position)
    writer.i("linked")
    linkedAdapter.f(writer, value.linked)
    writer.h()
  }
}
