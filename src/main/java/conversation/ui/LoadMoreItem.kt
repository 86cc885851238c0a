package conversation.ui

import app.binding.PagingLoaderBinding
import qn.a_2

/**
 * Holds the paging loader row; loadMoreListener is stored here and never invoked.
 */
class LoadMoreItem(binding: PagingLoaderBinding, val loadMoreListener: a_2) :
    BindingViewHolder(binding)
