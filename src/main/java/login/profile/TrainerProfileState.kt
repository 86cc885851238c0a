/*
 * Sealed root of trainer profile results: success or failure.
 */
package login.profile

sealed class TrainerProfileState
