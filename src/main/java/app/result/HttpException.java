/*
 * Base for HTTP error exceptions that keeps its own message and cause fields and returns them from
 * getMessage and getCause.
 */
package app.result;

public abstract class HttpException extends Exception {
    public final Throwable cause;
    public final String message;

    public HttpException(String message, Throwable cause) {
        super(message);
        this.message = message;
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
