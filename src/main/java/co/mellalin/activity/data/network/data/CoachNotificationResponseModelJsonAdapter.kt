/*
 * Reads and writes the single-notification wrapper as JSON. fromJson walks the object's keys and
 * hands the notification value to a delegate adapter. It records in a bit mask whether that key
 * appeared, then builds the model either directly or through the Kotlin default-argument
 * constructor. toJson always writes the key back.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoachNotificationResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<CoachNotificationResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notification")

  private val notificationCoachResponseModelAdapter: JsonAdapter<NotificationCoachResponseModel?> =
      moshi.adapter(NotificationCoachResponseModel::class.java, emptySet(), "notification")

  @Volatile
  private var constructorRef: Constructor<CoachNotificationResponseModel>? = null

  override fun fromJson(reader: JsonReader): CoachNotificationResponseModel {
    var notification: NotificationCoachResponseModel? = null
    // Every bit starts set; bit 0 is cleared once notification has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notification = notificationCoachResponseModelAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The primary constructor runs only when the key never appeared (mask still -1), and then
    // passes null, which equals the default. Otherwise the mask is 0xFFFFFFFE and the synthetic
    // constructor runs; there a cleared bit means the passed value is used.
    return if (mask0 == 0xFFFFFFFF.toInt()) {
      CoachNotificationResponseModel(
          notification = notification
      )
    } else {
      // The reflective lookup is cached after the first use. Concurrent first calls may each
      // perform it, and either result may be stored.
      val localConstructor = this.constructorRef ?:
          CoachNotificationResponseModel::class.java.getDeclaredConstructor(NotificationCoachResponseModel::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          notification,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CoachNotificationResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notification")
    notificationCoachResponseModelAdapter.toJson(writer, value.notification)
    writer.endObject()
  }

  /**
   * The capacity of 52 is exactly 21 + 30 + 1 characters: the prefix, the type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CoachNotificationResponseModel").append(')') }
}
