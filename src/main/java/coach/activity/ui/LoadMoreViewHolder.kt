/*
 * Paging loader row holder that carries a no-argument callback for loading more items.
 */
package coach.activity.ui

import app.binding.PagingLoaderBinding

class LoadMoreViewHolder(binding: PagingLoaderBinding, val loadMoreListener: Function0<Unit>) : BaseViewHolder(binding)
