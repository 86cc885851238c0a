/*
 * Failure state carrying the throwable that stopped a trainer profile.
 */
package login.profile

data class TrainerProfileFailure(val throwable: Throwable) : TrainerProfileState() {

    override fun toString(): String = "Failure(throwable=$throwable)"
}
