/*
 * An AuthResult that carries the exception behind a failed operation.
 */
package app.auth.repository

class ErrorResult(val exception: Exception): AuthResult()
