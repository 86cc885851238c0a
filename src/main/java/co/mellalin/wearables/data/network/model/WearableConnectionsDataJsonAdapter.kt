/*
 * Reads and writes WearableConnectionsData, handing the list to a Moshi list adapter for
 * WearableConnection and the nested object to a GraphSessions adapter. Because connections has a
 * default value, fromJson records in a bit mask whether that key was read. If it was, the primary
 * constructor is called directly. If not, Kotlin's synthetic defaults constructor is called by
 * reflection so that emptyList() is applied, while graph_sessions has no default and stays null
 * when absent.
 */
package co.mellalin.wearables.data.network.model

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

public class WearableConnectionsDataJsonAdapter(moshi: Moshi):
        JsonAdapter<WearableConnectionsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("connections", "graph_sessions")

    private
            /**
             * Types.newParameterizedType builds the List<WearableConnection> type so that Moshi
             * returns an adapter that knows the element type.
             */
            val connectionsAdapter: JsonAdapter<List<WearableConnection>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            WearableConnection::class.java), emptySet(), "connections")

    private val graphSessionsAdapter: JsonAdapter<GraphSessions> =
            moshi.adapter(GraphSessions::class.java, emptySet(), "graphSessions")

    /**
     * Holds the reflectively found defaults constructor so that the lookup happens once and later
     * calls reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<WearableConnectionsData>? = null

    public override fun fromJson(reader: JsonReader): WearableConnectionsData {
        var connections: List<WearableConnection>? = null
        var graphSessions: GraphSessions? = null
        reader.beginObject()
        // A cleared bit marks a parameter that was read, so its default is not used
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    connections = connectionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connections",
                            "connections", reader)
                    // Clearing bit 0 takes mask0 from -1 to -2, which is 0xfffffffe.
                    mask0 = mask0 and 0x01.inv()
                }
                // graphSessions is not tracked in the mask, and a JSON null or a missing key
                // leaves it null without error.
                1 -> graphSessions = graphSessionsAdapter.fromJson(reader)
                else -> Unit
            }
        }
        reader.endObject()
        // With connections present, mask0 is 0xfffffffe and the direct call is used. With
        // connections absent, mask0 stays -1, bit 0 is set, and the defaults constructor
        // substitutes the empty list.
        return if (mask0 == 0xfffffffe.toInt()) {
            WearableConnectionsData(connections as List<WearableConnection>, graphSessions)
        } else {
            val localConstructor: Constructor<WearableConnectionsData> = this.constructorRef ?:
                    WearableConnectionsData::class.java.getDeclaredConstructor(List::class.java,
                            GraphSessions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The arguments are the two fields, the mask whose set bits select defaults, and null
            // for the DefaultConstructorMarker slot. connections arrives here as null, and the
            // constructor replaces it with its default.
            localConstructor.newInstance(connections, graphSessions, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: WearableConnectionsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connections")
        connectionsAdapter.toJson(writer, value.connections)
        writer.name("graph_sessions")
        // A null graphSessions is passed to the delegate as it is.
        graphSessionsAdapter.toJson(writer, value.graphSessions)
        writer.endObject()
    }

    public override
            fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("WearableConnectionsData").append(')')
    }
}
