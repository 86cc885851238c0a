/*
 * Converts StripePaymentSourcesDto to and from a JSON object with the keys client_id and details.
 * Each value is handed to an adapter that Moshi supplies in the constructor. Reading fills two
 * nullable locals and builds the DTO at the end, so neither key is required. Writing emits both
 * names in a fixed order.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.layoututil.buildPrefixedString

class StripePaymentSourcesDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<StripePaymentSourcesDto>() {
    /**
     * The index in this list is what selectName returns, so 0 maps to client_id and 1 to details;
     * reordering these names would swap the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_id", "details")
    
    private val clientIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "clientId")
    
    private val detailsAdapter: JsonAdapter<StripePaymentDetailsDto> = moshi.adapter(StripePaymentDetailsDto::class.java, emptySet(), "details")

    public override fun fromJson(reader: JsonReader): StripePaymentSourcesDto {
        var clientId: Int? = null
        var details: StripePaymentDetailsDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientId = clientIdAdapter.fromJson(reader)
                1 -> details = detailsAdapter.fromJson(reader)
                -1 -> {
                    // selectName gave -1 for an unrecognised key, so both its name and its value
                    // are consumed to keep the reader on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StripePaymentSourcesDto(
            clientId = clientId,
            details = details,
        )
    }

    public override fun toJson(writer: JsonWriter, value: StripePaymentSourcesDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        clientIdAdapter.toJson(writer, value.clientId)
        writer.name("details")
        detailsAdapter.toJson(writer, value.details)
        writer.endObject()
    }

    public override fun toString(): String = buildPrefixedString(45, "GeneratedJsonAdapter(StripePaymentSourcesDto)", "toString(...)")
}
