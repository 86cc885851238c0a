package co.mellalin.activity.data.network.data

import em.e0_2
import em.m_2
import em.s_2
import em.v_2
import gm.e_2
import io.sentry.f3_2
import java.lang.reflect.Constructor

public class WorkoutItemResultJsonAdapter(
  moshi: e0_2,
) : m_2<WorkoutItemResult>() {
  /**
   * The name order here fixes the branch numbers and mask bits below: result is 0 (bit 1), state
   * is 1 (bit 2), state_event is 2 (bit 4).
   */
  private val options: f3_2 = f3_2.n("result", "state", "state_event")

  private val stringAdapter: m_2<String?> = moshi.c(String::class.java, emptySet(),
      "result")

  @Volatile
  private var constructorRef: Constructor<WorkoutItemResult>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WorkoutItemResult").append(')') }

  override fun a(reader: s_2): WorkoutItemResult {
    var result: String? = null
    var state: String? = null
    var stateEvent: String? = null
    // The mask starts with every bit set. Reading a name clears its bit even when the value read
    // is null.
    var mask0 = -1
    reader.f()
    while (reader.k()) {
      when (reader.e0(options)) {
        0 -> {
          result = stringAdapter.a(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          state = stringAdapter.a(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          stateEvent = stringAdapter.a(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.h0()
          reader.i0()
        }
      }
    }
    reader.i()
    // If all three names were read, -1 with bits 1, 2 and 4 cleared equals 7.inv() (-8), and the
    // plain constructor is used.
    if (mask0 == 7.inv()) {
      return WorkoutItemResult(
          result = result,
          state = state,
          stateEvent = stateEvent
      )
    }
    // Otherwise the mask goes to the Kotlin defaults constructor. For example, reading only state
    // gives -3, so result and stateEvent keep their defaults. The constructor is looked up once
    // and then cached.
    @Suppress("UNCHECKED_CAST")
    return (constructorRef ?:
        WorkoutItemResult::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        e_2.c).also { constructorRef = it }).newInstance(
        result,
        state,
        stateEvent,
        mask0,
        null
    )
  }

  override fun f(writer: v_2, value: WorkoutItemResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.i("result")
    stringAdapter.f(writer, value.result)
    writer.i("state")
    stringAdapter.f(writer, value.state)
    writer.i("state_event")
    stringAdapter.f(writer, value.stateEvent)
    writer.h()
  }
}
