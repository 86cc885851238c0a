package app.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Inflates layoutResId with parent's layout params, without attaching it. */
fun inflate(parent: ViewGroup, @LayoutRes layoutResId: Int): View =
    LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
