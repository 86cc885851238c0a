/*
 * Unchecked exception with no message or fields of its own.
 */
package app.error;

public final class UnexpectedStateException extends RuntimeException {
}
