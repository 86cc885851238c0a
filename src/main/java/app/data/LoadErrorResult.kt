/*
 * Wraps the throwable of a failed load as a LoadResult. Equality, hashing and the text form each
 * use both the error and endOfPaginationReached.
 */
package app.data

import app.paging.LoadResult

/**
 * Represents [LoadResult] that indicates that the load has failed.
 */
public class LoadErrorResult(
    public val error: Throwable
) : LoadResult(false) {

    override fun equals(other: Any?): Boolean {
        return other is LoadErrorResult && endOfPaginationReached == other.endOfPaginationReached && error == other.error
    }

    /**
     * Adds the two hashes, so results that are equal hash alike.
     */
    override fun hashCode(): Int {
        return endOfPaginationReached.hashCode() + error.hashCode()
    }

    override fun toString(): String {
        return "Error(endOfPaginationReached=${endOfPaginationReached}, error=$error)"
    }
}
