/*
 * A value-style list row holding one flag. Equality, hashing and toString all use only isUpcoming.
 */
package state;

public final class LoadingState extends ListRow {

    public final boolean isUpcoming;

    public LoadingState(boolean upcoming) {
        isUpcoming = upcoming;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadingState)) {
            return false;
        }
        LoadingState loading = (LoadingState) other;
        return isUpcoming == loading.isUpcoming;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so equal rows
        // hash alike.
        return isUpcoming ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "Loading(isUpcoming=" + isUpcoming + ')';
    }
}
