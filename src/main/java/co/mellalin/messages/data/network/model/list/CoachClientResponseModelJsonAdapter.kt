/*
 * Reads and writes CoachClientResponseModel with Moshi's streaming API, using one Moshi-supplied
 * adapter per property. The three list keys may be absent but not null, while "client" may be
 * either. fromJson collects values in one pass over the keys, skips unknown ones, and then fills
 * any absent list with an empty list. toJson writes all four names in a fixed order.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

@Suppress("ClassName")
internal class CoachClientResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CoachClientResponseModel>() {
    /**
     * Branch numbers below follow this order: 0 is images, 1 is trainers, 2 is users and 3 is
     * client.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("images", "trainers", "users", "client")
    private val imagesAdapter: JsonAdapter<List<ImageDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ImageDto::class.java),
            emptySet(),
            "images"
        )
    private val trainersAdapter: JsonAdapter<List<TrainerDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TrainerDto::class.java),
            emptySet(),
            "trainers"
        )
    private val usersAdapter: JsonAdapter<List<UserDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UserDto::class.java),
            emptySet(),
            "users"
        )
    private val clientAdapter: JsonAdapter<ClientDto?> =
        moshi.adapter(
            ClientDto::class.java,
            emptySet(),
            "client"
        )

    @Suppress("TooGenericExceptionThrown", "ComplexMethod")
    override fun fromJson(reader: JsonReader): CoachClientResponseModel {
        var images: List<ImageDto>? = null
        var trainers: List<TrainerDto>? = null
        var users: List<UserDto>? = null
        var client: ClientDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a list key throws at once. An absent key does not throw and
                // ends as an empty list.
                0 -> images = imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "images",
                    "images",
                    reader
                )
                1 -> trainers = trainersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "trainers",
                    "trainers",
                    reader
                )
                2 -> users = usersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "users",
                    "users",
                    reader
                )
                // client accepts null, so an explicit null and a missing key both leave it null.
                3 -> client = clientAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // For example, {"users":[],"extra":1} gives empty images, trainers and users lists and a
        // null client, and "extra" is skipped.
        reader.endObject()

        // Absent fields fall back to the model's defaults.
        return CoachClientResponseModel(
            images = images ?: emptyList(),
            trainers = trainers ?: emptyList(),
            users = users ?: emptyList(),
            client = client
        )
    }

    override fun toJson(writer: JsonWriter, value: CoachClientResponseModel?) {
        // A null model is refused here. Wrapping the adapter with nullSafe() is what allows null
        // to be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("trainers")
        trainersAdapter.toJson(writer, value.trainers)
        writer.name("users")
        usersAdapter.toJson(writer, value.users)
        writer.name("client")
        clientAdapter.toJson(writer, value.client)
        writer.endObject()
    }

    /**
     * Capacity 46 is 21 for "GeneratedJsonAdapter(", 24 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("CoachClientResponseModel")
        append(')')
    }
}
