/*
 * Turns a JSON object with the keys images, trainers, users, clients and meta into a
 * CaltaDorResponseModel and back. fromJson reads keys in any order, skips unknown ones, and
 * records in a bit mask which of the five keys it saw. The four lists must not be JSON null, but
 * meta may be. If every key was seen, the model's normal constructor is used. Otherwise a
 * constructor that also takes the mask is looked up once, cached in constructorRef and called, so
 * missing properties get their declared defaults.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.common.network.MetaResponseModel
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class CaltaDorResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<CaltaDorResponseModel>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the branches 0
     * to 4 in fromJson; any key not listed yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("images", "trainers", "users", "clients", "meta")

    private val imagesAdapter: JsonAdapter<List<ImageDto>> =
        moshi.adapter(newParameterizedType(List::class.java,
            ImageDto::class.java), emptySet(), "images")

    private val trainersAdapter: JsonAdapter<List<TrainerDto>> =
        moshi.adapter(newParameterizedType(List::class.java,
            TrainerDto::class.java), emptySet(), "trainers")

    private val usersAdapter: JsonAdapter<List<UserDto>> =
        moshi.adapter(newParameterizedType(List::class.java, UserDto::class.java),
            emptySet(), "users")

    private val clientsAdapter: JsonAdapter<List<ClientDto>> =
        moshi.adapter(newParameterizedType(List::class.java,
            ClientDto::class.java), emptySet(), "clients")

    private val metaAdapter: JsonAdapter<MetaResponseModel> =
        moshi.adapter(MetaResponseModel::class.java, emptySet(), "meta")

    /**
     * Holds the default-value constructor after its first lookup. Two threads racing on the first
     * call may each look it up, and either result ends up stored.
     */
    @Volatile
    private var constructorRef: Constructor<CaltaDorResponseModel>? = null

    override fun fromJson(reader: JsonReader): CaltaDorResponseModel {
        var images: List<ImageDto>? = null
        var trainers: List<TrainerDto>? = null
        var users: List<UserDto>? = null
        var clients: List<ClientDto>? = null
        var meta: MetaResponseModel? = null
        // Each cleared bit marks a property present in the JSON; missing ones take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    images = imagesAdapter.fromJson(reader)
                    if (images == null) {
                        throw unexpectedNull("images", "images", reader)
                    }
                    // Clears bit 0; the branches below clear bits 1 to 4 for trainers, users,
                    // clients and meta. A repeated key clears the same bit again, and its later
                    // value replaces the earlier one.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    trainers = trainersAdapter.fromJson(reader)
                    if (trainers == null) {
                        throw unexpectedNull("trainers", "trainers", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    users = usersAdapter.fromJson(reader)
                    if (users == null) {
                        throw unexpectedNull("users", "users", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    clients = clientsAdapter.fromJson(reader)
                    if (clients == null) {
                        throw unexpectedNull("clients", "clients", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    meta = metaAdapter.fromJson(reader)
                    // meta has no null check, so an explicit JSON null still counts as present.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Consumes the unknown key and its whole value, however nested, so the loop
                    // resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the five low bits cleared, meaning all five keys were read; the
        // casts hold because each list was null-checked. Example: with only images and meta
        // present, mask0 ends as 0xffffffee, so the else branch runs.
        return if (mask0 == 0xffffffe0.toInt()) {
            CaltaDorResponseModel(
                images = images as List<ImageDto>,
                trainers = trainers as List<TrainerDto>,
                users = users as List<UserDto>,
                clients = clients as List<ClientDto>,
                meta = meta
            )
        } else {
            val localConstructor: Constructor<CaltaDorResponseModel>? = this.constructorRef
            if (localConstructor == null) {
                // The parameters are the five properties, then the Int mask and the marker type.
                // Each property whose bit is still set in mask0 gets its default, and null is
                // passed for the marker.
                val tmpConstructor =
                    CaltaDorResponseModel::class.java.getDeclaredConstructor(List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        MetaResponseModel::class.java,
                        Int::class.javaPrimitiveType,
                        DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = tmpConstructor
                return tmpConstructor.newInstance(images, trainers, users, clients, meta, mask0, null)
            } else {
                return localConstructor.newInstance(images, trainers, users, clients, meta, mask0, null)
            }
        }
    }

    /**
     * A null model is rejected rather than written as JSON null; wrap with nullSafe() to allow it.
     * All five keys are written in a fixed order.
     */
    override fun toJson(writer: JsonWriter, `value`: CaltaDorResponseModel?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        imagesAdapter.toJson(writer, `value`.images)
        writer.name("trainers")
        trainersAdapter.toJson(writer, `value`.trainers)
        writer.name("users")
        usersAdapter.toJson(writer, `value`.users)
        writer.name("clients")
        clientsAdapter.toJson(writer, `value`.clients)
        writer.name("meta")
        metaAdapter.toJson(writer, `value`.meta)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(CaltaDorResponseModel)"
}
