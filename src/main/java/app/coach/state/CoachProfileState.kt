/*
 * Root type for every state the coach profile screen shows.
 */
package app.coach.state

sealed class CoachProfileState
