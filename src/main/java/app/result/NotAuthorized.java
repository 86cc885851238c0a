package app.result;

import app.ui.content.StringUtils;

/**
 * Exception for an unauthorized response, with message "Not authorized", no cause and status fixed
 * at 401. Equality and hash use only that status, so every instance equals every other and hashes
 * to 401. toString begins with NotAuthorized(status=.
 */
public final class NotAuthorized extends HttpException {
    public final int status;

    public NotAuthorized() {
        super("Not authorized", null);
        this.status = 401;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotAuthorized)) {
            return false;
        }
        return this.status == ((NotAuthorized) obj).status;
    }

    @Override
    public final int hashCode() {
        return this.status;
    }

    @Override
    public final String toString() {
        return StringUtils.appendField(new StringBuilder("NotAuthorized(status="), this.status, ")");
    }
}
