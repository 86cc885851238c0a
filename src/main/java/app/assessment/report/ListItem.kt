package app.assessment.report

/** A row of a metric's detail list: its graph, a month's header or one entry. */
sealed class ListItem
