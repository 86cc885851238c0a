/*
 * Sealed root of client profile results: success or failure.
 */
package login.profile

sealed class ClientProfileState
