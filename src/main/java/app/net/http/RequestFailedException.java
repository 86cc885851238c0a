/*
 * Unchecked exception with two forms told apart by kind. One is built from an HTTP response, whose
 * status code and message form the text. The other wraps a throwable. getCause returns the wrapped
 * throwable for the second form and defers to the superclass otherwise.
 */
package app.net.http;

import transport.HttpResponse;

public final class RequestFailedException extends RuntimeException
{

    /**
     * 0: built from an HTTP response
     * 1: wraps the cause of a failed initialization
     */
    public final int kind;
    public final Object payload;

    public RequestFailedException(HttpResponse response)
    {
        super("HTTP " + response.code + ": " + response.message);

        this.kind = 0;
        this.payload = response;
    }

    public RequestFailedException(Throwable passthrough)
    {
        super(passthrough == null
                ? "com.googlecode.mp4parser.RequiresParseDetailAspect"
                : "Exception while initializing com.googlecode.mp4parser.RequiresParseDetailAspect: "
                + passthrough
        );

        this.kind = 1;
        this.payload = passthrough;
    }

    @Override
    public Throwable getCause()
    {
        switch (kind)
        {
            case 1:
                return (Throwable) payload;
            // Kind 0 falls through to the default branch because the response form stores no
            // throwable to return.
            case 0:

            default:
                return super.getCause();
        }
    }
}
