package account

import android.content.Intent
import android.provider.Settings
import android.view.View

/** Opens this app's notification settings; index 0 is the coach account, 1 the client's. */
class AccountIndexClickListener(private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }
}
