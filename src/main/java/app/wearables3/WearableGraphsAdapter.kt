package app.wearables3

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.DateFormats
import co.mellalin.client.R
import co.mellalin.wearables.data.network.model.WearableConnectionsResponseModel
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import java.util.Locale

/**
 * The graphs tab's list: a row per connected provider, with its name and a web view per Terra graph
 * of the last 7 days (MultiTypeAdapter's kinds 4 and 3; the graphs' types as SwitchDispatcher names them).
 */
class WearableGraphsAdapter(response: WearableConnectionsResponseModel) : RecyclerView.Adapter<WearableGraphsAdapter.ProviderHolder>() {
    /** Each provider's graph URLs, in the order of its connections. */
    val providers: List<Pair<String, List<String>>> = response.wearableConnectionsData?.connections.orEmpty()
        .map { connection -> connection.provider to GRAPH_TYPES.map { terraGraphUrl(it, connection.terraUserId) } }

    class ProviderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_adapter_wearables_provider, parent, false)
    ) {
        val name: TextView = itemView.findViewById(R.id.tvItemWearableProviderName)
        val graphs: RecyclerView = itemView.findViewById(R.id.rvItemWearableGraph)
    }

    class GraphHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_adapter_wearables_graph, parent, false)
    ) {
        val graph: WebView = itemView.findViewById(R.id.wvItemWearableGraph)
    }

    /** One provider's graphs. */
    class GraphsAdapter(val urls: List<String>) : RecyclerView.Adapter<GraphHolder>() {
        override fun getItemCount() = urls.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GraphHolder(parent)
        override fun onBindViewHolder(holder: GraphHolder, position: Int) = with(holder.graph) {
            // JavaScript is enabled, so scripts on the loaded page run inside the row.
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.javaScriptEnabled = true
            loadUrl(urls[position])
        }
    }

    override fun getItemCount() = providers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProviderHolder(parent)

    override fun onBindViewHolder(holder: ProviderHolder, position: Int) {
        val (provider, urls) = providers[position]
        // Shown as lower case with the first letter capitalized
        holder.name.text = provider.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
        holder.graphs.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.graphs.adapter = GraphsAdapter(urls)
    }

    companion object {
        val GRAPH_TYPES = listOf("DAILY_STEPS_SUMMARY", "SLEEP_ASLEEP_SUMMARY", "DAILY_RHR_SUMMARY", "DAILY_STRAIN_SCORE", "DAILY_RECOVERY_SCORE")

        /** Terra's image of the graph [graphType] of the user's last 7 days up to today (ServiceFactories kind 10). */
        fun terraGraphUrl(graphType: String?, terraUserId: String): String {
            val builder = Uri.parse("https://api.tryterra.co/v2/graphs/$graphType/$terraUserId").buildUpon()
                .appendQueryParameter("use_cache", "true")
                .appendQueryParameter("enable_html_time_period", "false")
                .appendQueryParameter("html_time_period_content", "")
                .appendQueryParameter("timeframe", "7")
            // The "to" date is today in the device's default time zone.
            val today = LocalDate()
            builder.appendQueryParameter("to", today.toString(DateTimeFormat.forPattern(DateFormats.YEAR_MONTH_DAY.value)))
            return builder.appendQueryParameter("get_img", "true").build().toString()
        }
    }
}
