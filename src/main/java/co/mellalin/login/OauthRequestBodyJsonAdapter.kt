/*
 * Converts OauthRequestBody to and from a JSON object with the keys grant_type, username and
 * password, and one String adapter reads and writes all three. Reading puts each matched key into
 * a nullable local and skips unknown keys. It throws on an explicit null or on a missing username
 * or password. If grant_type was read, the primary constructor is called directly. If not, the
 * Kotlin default-argument constructor is looked up once by reflection and cached in
 * constructorRef, then called with the presence mask so grant_type falls back to "password".
 * Writing always emits all three keys in that order.
 */
package co.mellalin.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OauthRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OauthRequestBody>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson (0 grant_type, 1 username, 2 password) depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("grant_type", "username",
      "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "grantType")

  /**
   * Volatile, so a constructor cached by one thread is seen by the others. If two threads race,
   * both do the lookup and each stores an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<OauthRequestBody>? = null

  /**
   * Capacity 38 is the exact length: 21 characters of prefix, 16 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OauthRequestBody").append(')') 
  }

  override fun fromJson(reader: JsonReader): OauthRequestBody {
    var grantType: String? = null
    var username: String? = null
    var password: String? = null
    // Bit 0 is cleared once grant_type was read; otherwise the default constructor value is used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          grantType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("grantType", "grant_type", reader)
          // mask0 starts at -1, so clearing bit 0 makes it -2, which is the value tested after the
          // loop.
          mask0 = mask0 and 0xfffffffe.toInt()}
        1 -> username = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("username", "username", reader)
        2 -> password = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("password", "password", reader)
        -1 -> {
          // Unknown names and their whole values, nested ones included, are skipped so the reader
          // lands on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only grant_type has a default, so -2 means it was read. The cast cannot meet null, because a
    // JSON null already threw inside the loop.
    return if (mask0 == 0xfffffffe.toInt()) {
      OauthRequestBody(
        grantType = grantType as String,
        username = username ?: throw Util.missingProperty("username", "username", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
      )
    } else {
      // The arguments are the three strings, then the mask (bit 0 still set means use the
      // default), then a null marker. grantType is null here, and the constructor replaces it with
      // "password".
      val localConstructor: Constructor<OauthRequestBody> = this.constructorRef ?:
          OauthRequestBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          grantType,
          username ?: throw Util.missingProperty("username", "username", reader),
          password ?: throw Util.missingProperty("password", "password", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: OauthRequestBody?) {
    // A null root value throws rather than being written as JSON null. Callers that need null
    // output wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grant_type")
    stringAdapter.toJson(writer, value.grantType)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.endObject()
  }
}
