package app.lannotia

import android.content.Context
import io.intercom.android.sdk.blocks.ConversationRatingCard

/**
 * Kind 0 builds the paging source for a search query; any other kind runs the
 * rating card callback with the given context.
 */
class SwitchSupplier(kind: Int, val first: Any?, val second: Any?) :
    () -> Any? {
    /**
     * Fixed at construction; it picks the branch on every call.
     */
    private val kind: Int
    @Override
    override operator fun invoke(): Any? {
        when (kind) {
            // Each cast throws ClassCastException if first and second do not match the kind.
            0
            -> return WorkoutPagingSource(first as String, (second as WorkoutRemoteDataSource).api)

            else
            -> return ConversationRatingCard.a(first as ConversationRatingCard, second as Context)
        }
    }

    init {
        this.kind = kind
    }
}
