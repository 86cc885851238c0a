package app.ui.listeners

import android.view.View
import android.view.ViewStub
import androidx.viewbinding.ViewBinding

/** A layout for a ViewStub, with the function that binds the inflated view. */
interface StubFactory {
    val layoutResId: Int
    val creator: (View) -> ViewBinding
}

/** Inflates [factory]'s layout in place of this stub and hands its binding to [bind]. */
fun ViewStub.inflateAndBind(factory: StubFactory, bind: (Any?) -> Unit) {
    layoutResource = factory.layoutResId
    bind(factory.creator(inflate()))
}
