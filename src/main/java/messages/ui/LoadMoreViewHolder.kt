/*
 * Inflates the paging-loader row and keeps the no-argument callback passed in by its creator.
 */
package messages.ui

import android.view.ViewGroup
import co.mellalin.client.R
import app.view.inflate

class LoadMoreViewHolder(parent: ViewGroup, val loadMoreListener: () -> Unit) :
    LoadState(inflate(parent, R.layout.item_paging_loader))
