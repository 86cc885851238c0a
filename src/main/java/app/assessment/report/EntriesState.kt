package app.assessment.report

/** What a metric's detail screen shows. */
abstract class EntriesState

object EntriesLoading : EntriesState()

/** The metric's name as the title, and its rows (graph, month headers and entries). */
data class EntriesLoaded(val title: String, val entries: List<ListItem>) : EntriesState()

data class EntriesError(val error: Throwable) : EntriesState()
