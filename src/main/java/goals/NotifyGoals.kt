/*
 * Passes the fetched goals text to observers; the value may be null.
 */
package goals

internal data class NotifyGoals(internal val goals: String?) : GoalsResult()
