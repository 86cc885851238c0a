package links

import android.view.View
import extensions.currentEnvironment
import extensions.openUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Opens path of the web app, on the host of the selected environment, in the browser. */
class PathLambda(private val path: String, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val url = currentEnvironment(view.context).appBaseUrl.toHttpUrl().resolve(path)
        view.context.openUrl(url.toString())
    }
}
