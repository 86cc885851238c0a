/*
 * Exception for a server-error HTTP status, with message "Server error" and no cause. Equality and
 * hash use only the status, so ServerError(503) equals another ServerError(503) and hashes to 503,
 * yet it never equals another error class with that code. toString begins with
 * ServerError(status=.
 */
package app.result;

import app.ui.content.StringUtils;

public final class ServerError extends HttpException {
    public final int status;

    public ServerError(int status) {
        super("Server error", null);
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerError)) {
            return false;
        }
        return this.status == ((ServerError) obj).status;
    }

    @Override
    public final int hashCode() {
        return this.status;
    }

    @Override
    public final String toString() {
        return StringUtils.appendField(new StringBuilder("ServerError(status="), this.status, ")");
    }
}
