/*
 * A detail-list row that carries an id and a section title.
 */
package app.workout2

class SectionTitleItem(
    val id: Long,
    val title: String
) : WorkoutDetailRow()
