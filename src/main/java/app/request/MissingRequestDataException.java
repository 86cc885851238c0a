/*
 * Unchecked exception with a fixed message, raised for a request whose data is null.
 */
package app.request;

public final class MissingRequestDataException extends RuntimeException {
    public MissingRequestDataException() {
        super("The request's data is null.");
    }
}
