/*
 * Converts the notification list response to and from JSON. fromJson reads notifications and meta
 * through delegate adapters, rejects a JSON null for notifications, and tracks in mask0 which keys
 * were present. When both keys were present it calls the primary constructor; otherwise the
 * reflected default-argument constructor supplies emptyList() or null for whatever is missing.
 * toJson always emits both keys.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.common.network.MetaResponseModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoachNotificationsResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<CoachNotificationsResponseModel>() {
  /**
   * selectName returns 0 for notifications, 1 for meta and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notifications",
      "meta")

  private val listOfNotificationCoachResponseModelAdapter: JsonAdapter<List<NotificationCoachResponseModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NotificationCoachResponseModel::class.java), emptySet(), "notifications")

  private val metaResponseModelAdapter: JsonAdapter<MetaResponseModel?> =
      moshi.adapter(MetaResponseModel::class.java, emptySet(), "meta")

  @Volatile
  private var constructorRef: Constructor<CoachNotificationsResponseModel>? = null

  override fun fromJson(reader: JsonReader): CoachNotificationsResponseModel {
    var notifications: List<NotificationCoachResponseModel>? = null
    var meta: MetaResponseModel? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A notifications key that is present but null throws. The empty-list default applies
          // only when the key is absent.
          notifications = listOfNotificationCoachResponseModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("notifications", "notifications", reader)

          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          meta = metaResponseModelAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means bits 0 and 1 are both cleared, so the cast below cannot see null. Example:
    // with only meta present the mask is 0xFFFFFFFD, bit 0 is still set, and the synthetic
    // constructor substitutes emptyList().
    return if (mask0 == 0xFFFFFFFC.toInt()) {
      CoachNotificationsResponseModel(
          notifications = notifications as List<NotificationCoachResponseModel>,
          meta = meta
      )
    } else {
      // The parameter types mirror the Kotlin-generated constructor: the two properties, the
      // default mask, and a marker that is passed as null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CoachNotificationsResponseModel::class.java.getDeclaredConstructor(List::class.java,
          MetaResponseModel::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          notifications,
          meta,
          mask0,
          null
      )
    }
  }

  /**
   * A null model is rejected here, so nulls must be handled by a nullSafe() wrapper before this
   * method is reached.
   */
  override fun toJson(writer: JsonWriter, value: CoachNotificationsResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notifications")
    listOfNotificationCoachResponseModelAdapter.toJson(writer, value.notifications)
    writer.name("meta")
    metaResponseModelAdapter.toJson(writer, value.meta)
    writer.endObject()
  }

  /**
   * The capacity of 53 is 21 prefix characters, 31 name characters and 1 parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CoachNotificationsResponseModel").append(')') }
}
