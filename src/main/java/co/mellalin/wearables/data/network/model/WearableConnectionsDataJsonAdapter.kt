package co.mellalin.wearables.data.network.model

import io.sentry.f3_2
import java.lang.reflect.Constructor
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiutil.MoshiUtil
import startup.TypeFactory

public class WearableConnectionsDataJsonAdapter(moshi: Moshi):
        JsonAdapter<WearableConnectionsData>() {
    private val options: f3_2 = f3_2.n("connections", "graph_sessions")

    private
            val connectionsAdapter: JsonAdapter<List<WearableConnection>> = moshi.c(TypeFactory.newParameterizedType(List::class.java,
            WearableConnection::class.java), emptySet(), "connections")

    private val graphSessionsAdapter: JsonAdapter<GraphSessions> =
            moshi.c(GraphSessions::class.java, emptySet(), "graphSessions")

    @Volatile
    private var constructorRef: Constructor<WearableConnectionsData>? = null

    public override fun fromJson(reader: JsonReader): WearableConnectionsData {
        var connections: List<WearableConnection>? = null
        var graphSessions: GraphSessions? = null
        reader.f()
        // A cleared bit marks a parameter that was read, so its default is not used
        var mask0 = -1
        while (reader.k()) {
            when (reader.e0(options)) {
                -1 -> {
                    reader.h0()
                    reader.i0()
                }
                0 -> {
                    // A JSON null for connections throws rather than falling back to emptyList.
                    connections = connectionsAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("connections",
                            "connections", reader)
                    mask0 = mask0 and 0x01.inv()
                }
                // graphSessions may be absent or null without any error.
                1 -> graphSessions = graphSessionsAdapter.fromJson(reader)
                else -> Unit
            }
        }
        reader.i()
        // Example: once connections is read, -1 and 0x01.inv() gives 0xfffffffe, so the plain
        // constructor runs with no defaults.
        return if (mask0 == 0xfffffffe.toInt()) {
            WearableConnectionsData(connections as List<WearableConnection>, graphSessions)
        } else {
            // Reaching here means connections was absent. Mask -1 keeps bit 0 set, so the
            // synthetic constructor applies emptyList, and null fills the marker slot.
            val localConstructor: Constructor<WearableConnectionsData> = this.constructorRef ?:
                    WearableConnectionsData::class.java.getDeclaredConstructor(List::class.java,
                            GraphSessions::class.java, Int::class.javaPrimitiveType, MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(connections, graphSessions, mask0, null)
        }
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, value: WearableConnectionsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.i("connections")
        connectionsAdapter.toJson(writer, value.connections)
        writer.i("graph_sessions")
        graphSessionsAdapter.toJson(writer, value.graphSessions)
        writer.h()
    }

    public override
            fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("WearableConnectionsData").append(')')
    }
}
