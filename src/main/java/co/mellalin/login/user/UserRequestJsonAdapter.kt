/*
 * Converts UserRequest to and from JSON with Moshi, with "user" as the only known key and all
 * other keys skipped. fromJson tracks whether "user" appeared by clearing bit 0 of mask0. If it
 * did not appear, the reflected Kotlin defaults constructor, cached in constructorRef, applies the
 * property's default of null.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user")

  private val nullableUserDtoAdapter: JsonAdapter<UserDto?> = moshi.adapter(UserDto::class.java, emptySet(), "user")

  @Volatile
  private var constructorRef: Constructor<UserRequest>? = null

  override fun fromJson(reader: JsonReader): UserRequest {
    reader.beginObject()
    var user: UserDto? = null
    // The bit is cleared once the property was read; otherwise its default applies
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted here and still clears the bit, because the key was present.
          user = nullableUserDtoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, which means "user" was read, so the plain
    // constructor is used.
    if (mask0 == 0xfffffffe.toInt()) {
      return UserRequest(
          user = user
      )
    } else {
      // This path is reached only when "user" was absent. The constructor is looked up by
      // reflection once and cached for later calls.
      val localConstructor: Constructor<UserRequest> = this.constructorRef
          ?: UserRequest::class.java.getDeclaredConstructor(UserDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          user,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserRequest?) {
    // Only a null top-level value is rejected; a null user inside a non-null request is passed to
    // the user adapter as normal.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableUserDtoAdapter.toJson(writer, value_.user)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserRequest)"
}
