/*
 * Reads and writes the JSON object holding the images, trainers and users lists, passing each list
 * to a Moshi adapter for its element type. fromJson records each key it reads as a cleared bit in
 * mask. It then calls the plain constructor when all three keys were read, or otherwise a
 * reflective defaults constructor kept in cachedConstructor. toJson writes all three names in one
 * fixed order.
 */
package co.mellalin.messages.data.network.model.list

import app.layoututil.buildPrefixedString
import com.squareup.moshi.Types
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OrganizationCoachesResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrganizationCoachesResponseModel>() {

  /**
   * Selection indexes 0, 1 and 2 follow this order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("images", "trainers", "users")

  private val imagesAdapter: JsonAdapter<List<ImageDto>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java,
              ImageDto::class.java), emptySet(), "images")

  private val trainersAdapter: JsonAdapter<List<TrainerDto>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java,
              TrainerDto::class.java), emptySet(), "trainers")

  private val usersAdapter: JsonAdapter<List<UserDto>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java,
              UserDto::class.java), emptySet(), "users")

  @Volatile
  private var cachedConstructor:
      Constructor<OrganizationCoachesResponseModel>? = null

  override fun fromJson(reader: JsonReader): OrganizationCoachesResponseModel {
    var images: List<ImageDto>? = null
    var trainers: List<TrainerDto>? = null
    var users: List<UserDto>? = null
    // All bits start set; reading property i clears bit i, so any bit still set later marks an
    // absent key.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped along with their whole value, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to a default; a repeated key
          // overwrites the earlier list.
          images = imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
              "images", reader)

          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          trainers = trainersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trainers",
              "trainers", reader)

          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          users = usersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users",
              "users", reader)

          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // This is -1 with bits 0 to 2 cleared, reached only when all three keys were read, so the
    // casts below never see null.
    if (mask == 0xfffffff8.toInt()) {
      return OrganizationCoachesResponseModel(images as List<ImageDto>, trainers as List<TrainerDto>,
          users as List<UserDto>)
    } else {
      // Some properties were absent; the synthetic constructor fills in their defaults
      val localConstructor: Constructor<OrganizationCoachesResponseModel>? = this.cachedConstructor
      // This is the Kotlin synthetic constructor that takes the three lists, the int mask and a
      // marker; for example, mask 0xfffffffe (only images read) makes it use the declared defaults
      // for trainers and users.
      val constructor: Constructor<OrganizationCoachesResponseModel> = localConstructor ?: OrganizationCoachesResponseModel::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      return constructor.newInstance(images, trainers, users, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OrganizationCoachesResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("images")
    imagesAdapter.toJson(writer, value_.images)
    writer.name("trainers")
    trainersAdapter.toJson(writer, value_.trainers)
    writer.name("users")
    usersAdapter.toJson(writer, value_.users)
    writer.endObject()
  }

  override fun toString(): String = buildPrefixedString(54,
      "GeneratedJsonAdapter(OrganizationCoachesResponseModel)", "toString(...)")
}
