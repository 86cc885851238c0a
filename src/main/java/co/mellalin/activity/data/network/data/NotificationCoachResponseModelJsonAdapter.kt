/*
 * Converts between JSON objects and NotificationCoachResponseModel, mapping snake_case keys to the
 * model's properties through Moshi. fromJson reads keys in any order via the options table, keeps
 * each value in a local, and records in a bitmask which defaultable properties arrived; id is the
 * only required one. When every defaultable key was seen it calls the primary constructor,
 * otherwise a cached reflective defaults constructor. toJson writes all thirteen keys in a fixed
 * order, and the constructor cache is the only state kept between calls.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NotificationCoachResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationCoachResponseModel>() {
  @Volatile
  private var constructorRef: Constructor<NotificationCoachResponseModel>? = null

  /**
   * selectName returns a key's position in this list, so the order must match the when branches in
   * fromJson: 0 is body, 4 is id, 12 is trainer_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body", "client_id",
      "created_at", "event", "id", "notifiable_id", "notifiable_type", "notified_at", "read",
      "target_id", "target_type", "title", "trainer_id")

  /**
   * One String adapter is shared by every String property, both for reading and for writing.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "body")

  /**
   * The boxed Integer type lets a JSON null through as null for client_id, notifiable_id,
   * target_id and trainer_id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "clientId")

  /**
   * Primitive int adapter, used only for id, which must be present and non-null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "read")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): NotificationCoachResponseModel {
    var body: String? = null
    var clientId: Int? = null
    var createdAt: String? = null
    var event: String? = null
    var id: Int? = null
    var notifiableId: Int? = null
    var notifiableType: String? = null
    var notifiedAt: String? = null
    var read: Boolean? = null
    var targetId: Int? = null
    var targetType: String? = null
    var title: String? = null
    var trainerId: Int? = null
    // Each set bit marks a defaultable property that was absent from the JSON.
    var mask0 = -1

    reader.beginObject()
    // Loops until every name in the object has been handled, so keys may come in any order; a
    // repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          body = stringAdapter.fromJson(reader)
          // Each branch clears the bit equal to its own index, so a key sent as JSON null still
          // counts as present.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          clientId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          event = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        // id clears no bit because it has no default; a JSON null throws here, and an absent id
        // throws later when the model is built.
        4 -> id = intAdapter.fromJson(reader)
              ?:
            throw Util.unexpectedNull("id", "id", reader)
        5 -> {
          notifiableId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          notifiableType = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          notifiedAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          read = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          targetId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          targetType = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          trainerId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the model is only assembled after the whole object has been
    // read.
    reader.endObject()
    // All defaultable properties were present, so the primary constructor can be used.
    if (mask0 == -8176) {
      // -8176 is -1 with bits 0 to 3 and 5 to 12 cleared, while bit 4 for id is never cleared. If
      // title is absent, bit 11 stays set, mask0 is -6128 and the else branch runs instead.
      return NotificationCoachResponseModel(
          body = body,
          clientId = clientId,
          createdAt = createdAt,
          event = event,
          id = id ?:
              throw Util.missingProperty("id", "id", reader)
          ,
          notifiableId = notifiableId,
          notifiableType = notifiableType,
          notifiedAt = notifiedAt,
          read = read,
          targetId = targetId,
          targetType = targetType,
          title = title,
          trainerId = trainerId
      )
    } else {
      // Use the synthetic defaults constructor so that absent properties get their default values.
      val localConstructor: Constructor<NotificationCoachResponseModel> = this.constructorRef
          ?: NotificationCoachResponseModel::class.java.getDeclaredConstructor(
              String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java,
              String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
              String::class.java, String::class.java, Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Arguments follow the parameter types of the lookup above in the same order; mask0 tells
      // the constructor which properties to default, and the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          body,
          clientId,
          createdAt,
          event,
          id ?: throw Util.missingProperty("id", "id", reader),
          notifiableId,
          notifiableType,
          notifiedAt,
          read,
          targetId,
          targetType,
          title,
          trainerId,
          mask0,
          null
      )
    }
  }

  /**
   * Every property is written, nulls included, through the nullable adapters; whether a key with a
   * null value appears in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: NotificationCoachResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)

    writer.name("client_id")
    nullableIntAdapter.toJson(writer, value_.clientId)

    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)

    writer.name("event")
    stringAdapter.toJson(writer, value_.event)

    // id goes through the primitive adapter because it can never be null.
    writer.name("id")
    intAdapter.toJson(writer, value_.id)

    writer.name("notifiable_id")
    nullableIntAdapter.toJson(writer, value_.notifiableId)

    writer.name("notifiable_type")
    stringAdapter.toJson(writer, value_.notifiableType)

    writer.name("notified_at")
    stringAdapter.toJson(writer, value_.notifiedAt)

    writer.name("read")
    nullableBooleanAdapter.toJson(writer, value_.read)

    writer.name("target_id")
    nullableIntAdapter.toJson(writer, value_.targetId)

    writer.name("target_type")
    stringAdapter.toJson(writer, value_.targetType)

    writer.name("title")
    stringAdapter.toJson(writer, value_.title)

    writer.name("trainer_id")
    nullableIntAdapter.toJson(writer, value_.trainerId)

    writer.endObject()
  }

  /**
   * 52 is exactly the length of the resulting string, so the builder never has to grow.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter").append('(').append("NotificationCoachResponseModel").append(')') }
}
