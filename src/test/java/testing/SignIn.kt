package testing

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.login.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.useServer

/**
 * Signs in as a user does, against [server]: the launcher, "I'm a client" (or "I'm a coach"), email and password,
 * the login button; then MainActivity started with the intent the login sent, and resumed.
 */
fun signIn(server: MockWebServer, email: String = "ann@example.com", password: String = "secret", coach: Boolean = false): MainActivity {
    // Coaches sign in only where ConfigCat's COMBINE_CONNECT_FEATURE flag is on (the stand-in reads it from a property).
    if (coach) System.setProperty("configcat.COMBINE_CONNECT_FEATURE", "true")
    ApplicationProvider.getApplicationContext<MellaLinApp>().useServer(server)
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    idleUntil { login.findViewById<View>(R.id.clientButton) != null }
    tap(login.findViewById(if (coach) R.id.coachButton else R.id.clientButton))
    idleUntil { login.findViewById<View>(R.id.loginButton) != null }
    login.findViewById<EditText>(R.id.emailEditText).setText(email)
    login.findViewById<EditText>(R.id.passwordEditText).setText(password)
    tap(login.findViewById(R.id.loginButton))
    var started: Intent? = null
    idleUntil { shadowOf(login).nextStartedActivity?.also { started = it } != null }
    val main = Robolectric.buildActivity(MainActivity::class.java, started!!).setup().get()
    idleUntil { main.screen() != null }
    return main
}

/** A tap on a view the user can see. */
fun tap(view: View) {
    if (!view.isShown || !view.isEnabled) throw AssertionError("can't be tapped: $view")
    view.performClick()
    idleUntil { true }
}

/** A tap on the bottom tab [tabId]. */
fun MainActivity.openTab(tabId: Int) {
    findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = tabId
    idleUntil { true }
}

/** The screen the selected tab shows. */
fun MainActivity.screen(): Fragment? = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
    .firstOrNull { it.isVisible }?.childFragmentManager?.primaryNavigationFragment

/** Waits until the selected tab shows a [T] with its view, and returns it. */
inline fun <reified T : Fragment> MainActivity.await(): T {
    idleUntil { (screen() as? T)?.view != null }
    return screen() as? T ?: throw AssertionError("shown: ${screen()?.javaClass?.simpleName}, not ${T::class.simpleName}")
}

/** The shown views under [root] whose text is [text]. */
fun findText(root: View, text: String): List<android.widget.TextView> = when {
    !root.isShown -> emptyList()
    root is android.widget.TextView -> if (root.text.toString() == text) listOf(root) else emptyList()
    root is android.view.ViewGroup -> (0 until root.childCount).flatMap { findText(root.getChildAt(it), text) }
    else -> emptyList()
}

/** A tap on the shown text [text] under [root]: on the view that takes the tap, the text's own or the nearest clickable parent. */
fun tapText(root: View, text: String) {
    var view: View = findText(root, text).firstOrNull() ?: throw AssertionError("\"$text\" is not shown")
    while (!view.isClickable && view.parent is View) view = view.parent as View
    tap(view)
}

/** Waits until the selected tab shows a dialog destination (a sheet) of type [T] with its view, and returns it. */
inline fun <reified T : Fragment> MainActivity.awaitDialog(): T {
    val shown = { supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull { it.isVisible }
        ?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull { it.view != null } }
    idleUntil { shown() != null }
    return shown() ?: throw AssertionError("no ${T::class.simpleName} shown")
}

/** A tap on the toolbar's menu item titled [title]. */
fun MainActivity.tapMenuItem(title: String) {
    val menu = actionToolbar!!.menu as androidx.appcompat.view.menu.MenuBuilder
    val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title == title }
        ?: throw AssertionError("no menu item \"$title\"")
    menu.performItemAction(item, 0)
    idleUntil { true }
}

/** A tap on the button [which] (DialogInterface.BUTTON_POSITIVE, ...) of the alert dialog shown last. */
fun tapDialogButton(which: Int) {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    tap(dialog.getButton(which))
}

/** From the workouts tab's list, a tap on the workout [title]; returns its screen once its rows show. */
fun MainActivity.openWorkout(title: String): co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment {
    tapText(await<co.mellalin.client.ui.workouts.list.WorkoutListFragment>().requireView(), title)
    val detail = await<co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment>()
    idleUntil { findText(detail.requireView(), "Exercise history").isNotEmpty() }
    return detail
}

/** A long press on the shown text [text] under [root]: on the nearest view that takes a long press. */
fun longPressText(root: View, text: String) {
    var view: View = findText(root, text).firstOrNull() ?: throw AssertionError("\"$text\" is not shown")
    while (!view.isLongClickable && view.parent is View) view = view.parent as View
    view.performLongClick()
    idleUntil { true }
}
