/*
 * Event carrying a picked date's display text, which adds the year when the date is not today.
 */
package app.progress.photos

data class DateSelected(val date: String, val isToday: Boolean) : AddPictureUiEvent() {
    override fun toString(): String = "NotifyDateSelected(date=$date, isToday=$isToday)"
}
