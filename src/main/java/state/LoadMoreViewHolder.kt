/*
 * Holds the inflated paging loader row and the callback the adapter runs each time this row is
 * bound.
 */
package state

import android.view.ViewGroup
import app.views.inflateLayout
import co.mellalin.client.R

internal class LoadMoreViewHolder(parent: ViewGroup, val loadMoreListener: () -> Unit) :
    BaseState(parent.inflateLayout(R.layout.item_paging_loader))
