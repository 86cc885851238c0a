/*
 * Adapts a Kotlin function taking a View into a View.OnClickListener that forwards each click.
 */
package app.account.coach

import android.view.View

class FunctionClickListener(private val function: (View) -> Unit) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        function(view!!)
    }
}
