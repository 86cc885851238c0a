/*
 * Paging loader row holder with a callback that requests more items.
 */
package conversation.ui

import app.binding.PagingLoaderBinding

class LoadMoreItem(binding: PagingLoaderBinding, val loadMoreListener: () -> Unit) :
    BindingViewHolder(binding)
