/*
 * Exception carrying a client-error HTTP status, with message "Client error" and no cause.
 * Equality and hash use only the status, so two ClientError(404) objects are equal and both hash
 * to 404. An instance never equals another error class with the same code, and toString begins
 * with ClientError(status=.
 */
package app.result;

import app.ui.content.StringUtils;

public final class ClientError extends HttpException {
    public final int status;

    public ClientError(int status) {
        super("Client error", null);
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientError)) {
            return false;
        }
        return this.status == ((ClientError) obj).status;
    }

    @Override
    public final int hashCode() {
        return this.status;
    }

    @Override
    public final String toString() {
        return StringUtils.appendField(new StringBuilder("ClientError(status="), this.status, ")");
    }
}
