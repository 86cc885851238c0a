/*
 * Moshi adapter for ClientRequest that hands the nested client object to whatever ClientDto
 * adapter the Moshi instance supplies. A read requires the client key with a non-null value, and
 * unknown keys are skipped.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClientRequestJsonAdapter(moshi:Moshi) : JsonAdapter<ClientRequest>() {
    private val options = JsonReader.Options.of("client")
    private val clientAdapter: JsonAdapter<ClientDto> = moshi.adapter(ClientDto::class.java, emptySet(), "client")
    override fun fromJson(jsonReader: JsonReader): ClientRequest {
        var clientDto:ClientDto? = null

        jsonReader.beginObject()
        while(jsonReader.hasNext()) {
            when(jsonReader.selectName(options)) {
                -1-> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                0-> {
                    clientDto = clientAdapter.fromJson(jsonReader)
                    // A client key holding JSON null fails at once, naming the key.
                    if (clientDto == null) throw Util.unexpectedNull("client","client",jsonReader)
                }
            }
        }
        jsonReader.endObject()
        // Covers a missing client key. If the key appears twice, the last client object read is
        // kept.
        if(clientDto == null) throw Util.missingProperty("client","client",
            jsonReader)
        return ClientRequest(clientDto)
    }

    override fun toJson(jsonWriter:JsonWriter, it:ClientRequest?) {
        // A null request is refused instead of being written as JSON null.
        if(it == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to" +
                " write nullable values.")
        jsonWriter.beginObject()
        jsonWriter.name("client")
        clientAdapter.toJson(jsonWriter,it.client)
        jsonWriter.endObject()
    }

    override fun toString():String {
        return "GeneratedJsonAdapter(ClientRequest)"
    }
}
