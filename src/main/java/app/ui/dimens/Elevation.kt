package app.ui.dimens

import android.content.Context
import co.mellalin.client.R

/** The elevation of a grouped list's rows and the views on them, so they draw over one another alike. */
fun defaultElevation(context: Context): Float = context.resources.getDimension(R.dimen.grouped_list_elevation)
