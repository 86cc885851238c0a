/*
 * Wraps a list of WearableConnection values and an optional GraphSessions object, and the list
 * defaults to empty when the JSON lacks it. Both are written into a Parcel in a fixed layout.
 */
package co.mellalin.wearables.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ixrivel.ModelCreator

/**
 * A data class that acts as a wrapper around [WearableConnection]s
 */
@JsonClass(generateAdapter = true)
public data class WearableConnectionsData(
    @Json(name = "connections")
    public val connections: List<WearableConnection> = emptyList(),
    @Json(name = "graph_sessions")
    public val graphSessions: GraphSessions?,
    
) : Parcelable{
    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(out: Parcel, flags: Int) {
        // Size first, then each connection
        out.writeInt(connections.size)
        // Each connection writes itself with no per-item marker, so only the count tells the
        // reader how many to read back; an empty list writes just 0.
        for (connection in connections) {
            connection.writeToParcel(out, flags)
        }
        // A 1 or 0 flag tells the reader whether GraphSessions data follows, and a null
        // graphSessions writes only the 0.
        graphSessions?.also { param ->
            out.writeInt(1)
            param.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<WearableConnectionsData> = ModelCreator(29)
    }
}
