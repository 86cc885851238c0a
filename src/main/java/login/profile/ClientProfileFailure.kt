/*
 * Failure state carrying the throwable that stopped a client profile.
 */
package login.profile

data class ClientProfileFailure(val throwable: Throwable) : ClientProfileState() {

    override fun toString(): String = "Failure(throwable=$throwable)"
}
