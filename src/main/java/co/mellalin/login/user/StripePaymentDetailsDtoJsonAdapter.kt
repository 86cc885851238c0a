/*
 * Converts StripePaymentDetailsDto to and from a JSON object with keys exp_month, exp_year, last4
 * and brand. All four are optional, so absent keys, JSON nulls and an empty object all yield nulls
 * rather than errors. One boxed Int adapter serves both expiry fields and one String adapter
 * serves both text fields.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StripePaymentDetailsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StripePaymentDetailsDto>() {

    /**
     * Indices 0 to 3 follow this order and select the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "exp_month", "exp_year", "last4", "brand"
    )

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "expMonth")

    /**
     * Typed String? because a JSON null read through this delegate comes back as null instead of
     * throwing.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "last4")

    override fun fromJson(reader: JsonReader): StripePaymentDetailsDto {
        var expMonth: Int? = null
        var expYear: Int? = null
        var last4: String? = null
        var brand: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key such as "funding" is unmatched and yields -1, so both its name and
            // its value are skipped.
            when (reader.selectName(options)) {
                0 -> expMonth = integerAdapter.fromJson(reader)
                1 -> expYear = integerAdapter.fromJson(reader)
                2 -> last4 = stringAdapter.fromJson(reader)
                3 -> brand = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StripePaymentDetailsDto(
            expMonth,
            expYear,
            last4,
            brand
        )
    }

    override fun toJson(writer: JsonWriter, value_: StripePaymentDetailsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Keys are written in their JSON form, not the Kotlin property names, matching the options
        // list so the output reads back unchanged.
        writer.name("exp_month")
        integerAdapter.toJson(writer, value_.expMonth)

        writer.name("exp_year")
        integerAdapter.toJson(writer, value_.expYear)

        writer.name("last4")
        stringAdapter.toJson(writer, value_.last4)

        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)

        writer.endObject()
    }

    /**
     * 45 is 21 prefix characters plus 23 for the type name plus 1 closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("StripePaymentDetailsDto").append(')')
    }
}
