/*
 * Reads and writes CountriesResponseModel as a JSON object with one countries array, and hands
 * each element to the adapter Moshi supplies for CountryResponseModel. fromJson records in a bit
 * mask whether the key appeared. When the key is missing, it calls the class's defaults
 * constructor through reflection so the declared empty-list default applies. That constructor is
 * looked up once and kept in constructorRef.
 */
package co.mellalin.countries.data.network.model

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CountriesResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CountriesResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("countries")

  private val countriesAdapter: JsonAdapter<List<CountryResponseModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CountryResponseModel::class.java),
      emptySet(), "countries")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CountriesResponseModel>? = null

  override fun fromJson(reader: JsonReader): CountriesResponseModel {
    var countries: List<CountryResponseModel>? = null
    // A cleared bit marks a parameter that was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          countries = countriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countries",
              "countries", reader)
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A value of -2 means bit 0 was cleared, so countries was read and the plain constructor
    // works; for example, {} leaves the mask at -1 and falls through.
    if (mask == -2) {
      return CountriesResponseModel(
          countries = countries as List<CountryResponseModel>
      )
    }
    // Some defaults are needed, so the synthetic defaults constructor fills them in.
    val constructor = constructorRef ?: CountriesResponseModel::class.java.getDeclaredConstructor(
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    // The mask tells the defaults constructor which parameters to replace with defaults, and the
    // null fills the marker slot.
    return constructor.newInstance(countries, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: CountriesResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countries")
    countriesAdapter.toJson(writer, value_.countries)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CountriesResponseModel").append(')')
    }
}
