/*
 * Wraps a Throwable as a notifications view state whose equality, hash and text use the throwable
 * and fatal, and fatal is always false.
 */
package app.coach.state

class Failure2(val throwable: Throwable) :
    CoachNotificationsViewState() {
    val fatal = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Failure2) {
            return false
        }
        if (throwable != other.throwable) {
            return false
        }
        return fatal == other.fatal
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the hashes java.lang.Boolean gives true and false.
        return throwable.hashCode() * 31 + (if (fatal) 1231 else 1237)
    }

    override fun toString(): String {
        return "Failure(throwable=$throwable, fatal=$fatal)"
    }
}
