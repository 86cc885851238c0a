/*
 * A success view state that holds the built row list as untyped elements.
 */
package app.workouts

data class SuccessRows(val rows: List<Any>) : ViewState() {
    override fun toString(): String = "Success(rows=$rows)"
}
