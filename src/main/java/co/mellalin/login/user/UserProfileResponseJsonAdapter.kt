/*
 * Converts UserProfileResponse to and from JSON with Moshi, with one child adapter for each
 * property. fromJson reads the object's keys in any order and matches each one against options by
 * index. A bitmask records which keys were present. If all eight keys were read, the class's
 * normal constructor is used. Otherwise the Kotlin defaults constructor is found by reflection,
 * cached in constructorRef, and handed the mask so that each missing property gets its declared
 * default.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileResponse>() {
  /**
   * The order of these names sets the index that selectName returns, and so the branch in fromJson
   * and the mask bit for each property; reordering them means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "users", "organizations", "trainers", "clients", "client", "images", "stripe_payment_sources")

  /**
   * The single-object adapters are typed as nullable, so a JSON null for "user" or "client" is
   * accepted and stored as null.
   */
  private val nullableUserDtoAdapter: JsonAdapter<UserDto?> = moshi.adapter(UserDto::class.java,
      emptySet(), "user")

  /**
   * The list adapters are non-null in fromJson: an explicit JSON null for any list key throws
   * rather than falling back to the empty default.
   */
  private val listOfUserDtoAdapter: JsonAdapter<List<UserDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserDto::class.java), emptySet(), "users")

  private val listOfOrganizationDtoAdapter: JsonAdapter<List<OrganizationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrganizationDto::class.java), emptySet(),
      "organizations")

  private val listOfTrainerDtoAdapter: JsonAdapter<List<TrainerDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrainerDto::class.java), emptySet(),
      "trainers")

  private val listOfClientDtoAdapter: JsonAdapter<List<ClientDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClientDto::class.java), emptySet(),
      "clients")

  private val nullableClientDtoAdapter: JsonAdapter<ClientDto?> = moshi.adapter(ClientDto::class.java,
      emptySet(), "client")

  private val listOfImageDtoAdapter: JsonAdapter<List<ImageDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageDto::class.java), emptySet(), "images")

  private val listOfStripePaymentSourcesDtoAdapter: JsonAdapter<List<StripePaymentSourcesDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StripePaymentSourcesDto::class.java),
      emptySet(), "stripePaymentSources")

  @Volatile
  private var constructorRef: Constructor<UserProfileResponse>? = null

  /**
   * Bit i of mask0 stands for property i in options. For example, a body with only "user" and
   * "users" ends with mask0 = -1 and ~1 and ~2 = 0xfffffffc, which sends it to the defaults
   * constructor.
   */
  override fun fromJson(reader: JsonReader): UserProfileResponse {
    reader.beginObject()
    // Each property that was read clears its bit; missing ones fall back to their defaults
    var mask0 = -1
    var user: UserDto? = null
    var users: List<UserDto>? = null
    var organizations: List<OrganizationDto>? = null
    var trainers: List<TrainerDto>? = null
    var clients: List<ClientDto>? = null
    var client: ClientDto? = null
    var images: List<ImageDto>? = null
    var stripePaymentSources: List<StripePaymentSourcesDto>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          user = nullableUserDtoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // Util.unexpectedNull names both the Kotlin property and the JSON key, so that the error
          // points at the field that was null.
          users = listOfUserDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "users",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          organizations = listOfOrganizationDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("organizations", "organizations", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          trainers = listOfTrainerDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("trainers", "trainers", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          clients = listOfClientDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clients", "clients", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          client = nullableClientDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          images = listOfImageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
              "images", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          stripePaymentSources = listOfStripePaymentSourcesDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stripePaymentSources", "stripe_payment_sources", reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means all eight low bits are cleared, so every key was read. The casts below
    // cannot fail, because a null list would already have thrown.
    if (mask0 == 0xffffff00.toInt()) {
      return UserProfileResponse(
          user = user,
          users = users as List<UserDto>,
          organizations = organizations as List<OrganizationDto>,
          trainers = trainers as List<TrainerDto>,
          clients = clients as List<ClientDto>,
          client = client,
          images = images as List<ImageDto>,
          stripePaymentSources = stripePaymentSources as List<StripePaymentSourcesDto>
      )
    } else {
      // Some properties are missing, so the defaults constructor fills them in
      val localConstructor: Constructor<UserProfileResponse> = this.constructorRef
          ?: UserProfileResponse::class.java.getDeclaredConstructor(UserDto::class.java, List::class.java,
              List::class.java, List::class.java, List::class.java, ClientDto::class.java, List::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker slot. For every bit still set in
      // mask0, the constructor ignores the null passed in and uses that property's default value.
      return localConstructor.newInstance(
          user,
          users,
          organizations,
          trainers,
          clients,
          client,
          images,
          stripePaymentSources,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all eight keys in the same order as options. Whether a null user or client shows up as
   * an explicit null depends on the writer's null setting.
   */
  override fun toJson(writer: JsonWriter, value_: UserProfileResponse?) {
    // The top-level value itself must not be null; callers that need nullable output wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableUserDtoAdapter.toJson(writer, value_.user)
    writer.name("users")
    listOfUserDtoAdapter.toJson(writer, value_.users)
    writer.name("organizations")
    listOfOrganizationDtoAdapter.toJson(writer, value_.organizations)
    writer.name("trainers")
    listOfTrainerDtoAdapter.toJson(writer, value_.trainers)
    writer.name("clients")
    listOfClientDtoAdapter.toJson(writer, value_.clients)
    writer.name("client")
    nullableClientDtoAdapter.toJson(writer, value_.client)
    writer.name("images")
    listOfImageDtoAdapter.toJson(writer, value_.images)
    writer.name("stripe_payment_sources")
    listOfStripePaymentSourcesDtoAdapter.toJson(writer, value_.stripePaymentSources)
    writer.endObject()
  }

  /**
   * Returns a fixed label for this adapter.
   */
  override fun toString(): String = "GeneratedJsonAdapter(UserProfileResponse)"
}
