/*
 * An exercise screen state carrying an error, with value equality over the throwable and the fatal
 * flag, which is always true.
 */
package app.coach3

class Failure(val throwable: Throwable) : ExerciseUiState() {
    val fatal: Boolean = true
    override fun toString(): String {
        return "Failure(throwable=$throwable, fatal=$fatal)"
    }
    override fun hashCode(): Int {
        // 1231 and 1237 are Boolean's own hash codes for true and false.
        return throwable.hashCode() * 31 + if (fatal) 1231 else 1237
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failure) return false
        if (throwable != other.throwable) return false
        if (fatal != other.fatal) return false
        return true
    }
}
