package testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.chooser.ChooserBottomSheetDialogFragment
import co.mellalin.client.upload.AttachmentUploadService
import co.mellalin.client.ui.login.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import androidx.appcompat.app.AlertDialog
import java.io.File
import java.time.Duration
import stubs.backend.useServer

/**
 * Signs in as a user does, against [server]: the launcher (opened by [notification], a tapped notification's intent,
 * where given), "I'm a client" (or "I'm a coach"), email and password, the login button; then MainActivity started
 * with the intent the login sent, and resumed.
 */
fun signIn(server: MockWebServer, email: String = "ann@example.com", password: String = "secret", coach: Boolean = false,
           notification: Intent? = null): MainActivity {
    // Coaches sign in only where ConfigCat's COMBINE_CONNECT_FEATURE flag is on (the stand-in reads it from a property).
    if (coach) System.setProperty("configcat.COMBINE_CONNECT_FEATURE", "true")
    start(server)
    val login = Robolectric.buildActivity(LoginActivity::class.java, notification).setup().also(::opened).get()
    idleUntil { login.findViewById<View>(R.id.clientButton) != null }
    tap(login.findViewById(if (coach) R.id.coachButton else R.id.clientButton))
    idleUntil { login.findViewById<View>(R.id.loginButton) != null }
    login.findViewById<EditText>(R.id.emailEditText).setText(email)
    login.findViewById<EditText>(R.id.passwordEditText).setText(password)
    tap(login.findViewById(R.id.loginButton))
    var started: Intent? = null
    idleUntil { shadowOf(login).nextStartedActivity?.also { started = it } != null }
    var main = Robolectric.buildActivity(MainActivity::class.java, started!!).setup().also(::opened).get()
    // A deep link in a new task: the tab's NavController starts MainActivity again on a cleared task and ends this one.
    if (main.isFinishing) main = Robolectric.buildActivity(MainActivity::class.java, generateSequence { shadowOf(main).nextStartedActivity }
        .first { it.component?.className == MainActivity::class.java.name }).setup().also(::opened).get()
    idleUntil { main.screen() != null }
    return main
}

/** What the test started, closed in the reverse order by [closeApp]. */
val closing = mutableListOf<() -> Unit>()

private fun opened(activity: org.robolectric.android.controller.ActivityController<*>) {
    closing += { if (!activity.get().isDestroyed) activity.pause().stop().destroy() }
}

/** The app closed: the screens and services the test started end (the next [launch] starts it again). */
fun closeScreens() {
    closing.reversed().forEach { it() }
    closing.clear()
}

/**
 * Ends a test: the screens and services it started are closed (so their view models' work is cancelled, as when
 * the app closes), then the app's Koin and [server] stop, and the feature flags it set are off again.
 */
fun closeApp(server: MockWebServer) {
    closeScreens()
    stopKoin()
    server.shutdown()
    System.clearProperty("configcat.COMBINE_CONNECT_FEATURE")
}

/**
 * A finger's tap on a view the user can see: scrolled into sight, a touch at the view's centre dispatched to its
 * window's root view, the clock moved past the tap timeout before the finger lifts; a view that covers [view] takes
 * it, as it would a finger's. Held for [hold] ms, the finger long-presses ([longPress]).
 */
fun tap(view: View, hold: Long = ViewConfiguration.getTapTimeout() + 10L) {
    idleUntil { true }
    if (view.isLayoutRequested) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    if (!view.isShown || !view.isEnabled) throw AssertionError("can't be tapped: $view")
    // Scrolled into sight first, as a finger does.
    view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
    idleUntil { true }
    val at = IntArray(2).also(view::getLocationInWindow)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val down = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold))
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    // The click waits for the screen's next frame (a traversal holds the queue), which comes as time goes on.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    idleUntil { true }
}

/** A finger's long press on [view]: a tap held past the long-press timeout. */
fun longPress(view: View) = tap(view, ViewConfiguration.getLongPressTimeout() + 10L)

/** A second goes by, so the screen settles (its lists' item animations end) before the finger comes. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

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

/** A tap on the text [text] under [root], once it shows: on the view that takes the tap, the text's own or the nearest clickable parent. */
fun tapText(root: View, text: String) {
    idleUntil { findText(root, text).isNotEmpty() }
    var view: View = findText(root, text).firstOrNull() ?: throw AssertionError("\"$text\" is not shown")
    while (!view.isClickable && view.parent is View) view = view.parent as View
    tap(view)
}

/** Waits until the selected tab shows the dialog destination [T] (a bottom sheet) over its screen, and returns it. */
inline fun <reified T : Fragment> MainActivity.awaitDialog(): T {
    val shown = { supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull { it.isVisible }
        ?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull { it.view != null } }
    idleUntil { shown() != null }
    return shown() ?: throw AssertionError("no ${T::class.simpleName} is shown")
}

/** A tap on the toolbar's menu item titled [title]. */
fun MainActivity.tapMenu(title: String) {
    idleUntil { actionToolbar?.menu?.let { menu -> (0 until menu.size()).any { menu.getItem(it).title == title } } == true }
    val menu = actionToolbar!!.menu
    val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title == title } ?: throw AssertionError("no menu item \"$title\"")
    onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item)
    idleUntil { true }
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

/** The attachment chooser, once it shows. */
fun MainActivity.chooser(): ChooserBottomSheetDialogFragment {
    var sheet: ChooserBottomSheetDialogFragment? = null
    idleUntil {
        sheet = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ChooserBottomSheetDialogFragment>().firstOrNull()
        sheet?.view != null
    }
    return sheet!!
}

/** In the open attachment chooser: "gallery", and the document picker hands back [files], as a user picks them. */
fun MainActivity.pickFiles(vararg files: File) {
    tap(chooser().binding.gallery)
    val picker = shadowOf(this).nextStartedActivityForResult.intent
    val picked = Intent().setData(Uri.fromFile(files.first()))
    if (files.size > 1) picked.clipData = android.content.ClipData.newRawUri(null, Uri.fromFile(files[0]))
        .apply { files.drop(1).forEach { addItem(android.content.ClipData.Item(Uri.fromFile(it))) } }
    shadowOf(this).receiveResult(picker, Activity.RESULT_OK, picked)
    idleUntil { true }
}

/**
 * Runs the upload service with the start commands the app sent it (Robolectric records a started service; the host
 * runs it), and returns it.
 */
fun runStartedUploads(): AttachmentUploadService {
    val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
    val intents = generateSequence { shadowOf(app).nextStartedService }.toList()
    val service = Robolectric.buildService(AttachmentUploadService::class.java).create()
    closing += { service.destroy() }
    intents.forEachIndexed { i, intent -> service.withIntent(intent).startCommand(0, i + 1) }
    idleUntil { true }
    return service.get()
}

/** A tap on the item [itemId] of MainActivity's options menu. */
fun MainActivity.tapMenu(itemId: Int) {
    idleUntil { binding.mainToolbar.menu.findItem(itemId) != null }
    if (!binding.mainToolbar.menu.performIdentifierAction(itemId, 0)) throw AssertionError("no menu item $itemId")
    idleUntil { true }
}

/** The dialog on screen. */
fun shownDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

/** A tap on the entry [text] of the shown dialog's list. */
fun tapDialogItem(text: String) {
    val list = shownDialog().listView
    val index = (0 until list.adapter.count).firstOrNull { list.adapter.getItem(it).toString() == text }
        ?: throw AssertionError("\"$text\" is not listed")
    list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
    idleUntil { true }
}

/** A tap on the item [text] of the popup menu on screen. */
fun tapPopupItem(text: String) {
    val popup = ShadowPopupMenu.getLatestPopupMenu() ?: throw AssertionError("no popup menu")
    val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.firstOrNull { it.title.toString() == text }
        ?: throw AssertionError("\"$text\" is not in the menu")
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
    idleUntil { true }
}

/**
 * The login from the launcher as a user types it: "I'm a client" (or "I'm a coach"), email and password,
 * the login button; returns the login activity, whatever the login ends in.
 */
fun logIn(server: MockWebServer, email: String, password: String, coach: Boolean = false): LoginActivity {
    val login = launch(server)
    idleUntil { login.findViewById<View>(R.id.clientButton) != null }
    tap(login.findViewById(if (coach) R.id.coachButton else R.id.clientButton))
    idleUntil { login.findViewById<View>(R.id.loginButton) != null }
    login.findViewById<EditText>(R.id.emailEditText).setText(email)
    login.findViewById<EditText>(R.id.passwordEditText).setText(password)
    tap(login.findViewById(R.id.loginButton))
    return login
}

/** The launcher started against [server], as a user opens the app. */
fun launch(server: MockWebServer): LoginActivity {
    start(server)
    return Robolectric.buildActivity(LoginActivity::class.java).setup().also(::opened).get()
}

/** The title of the dialog on screen, once one other than [before] shows. */
fun dialogTitle(before: android.app.Dialog? = null): String {
    idleUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
    return shownDialog().findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
}

/** A tap on the button [which] (DialogInterface.BUTTON_POSITIVE, ...) of the shown dialog. */
fun tapDialogButton(which: Int) {
    tap(shownDialog().getButton(which))
}

/**
 * The app's start against [server]: first, as Android does, the content providers its manifest declares (Robolectric
 * makes each when it is first asked for), then the app on [server].
 */
private fun start(server: MockWebServer) {
    val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
    app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers
        ?.forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    app.useServer(server)
}

/**
 * A push that Firebase hands to the app's messaging service while MainActivity shows: Pusher Beams' part of the service
 * gives it to the listener of the activity it knows to be visible (PushMessageListener).
 */
fun receivePush(vararg data: Pair<String, String>) {
    val service = Robolectric.buildService(co.mellalin.client.NotificationsMessagingService::class.java).create().get()
    val firebase = com.pusher.pushnotifications.fcm.MessagingService::class.java.getDeclaredField("underlyingService")
        .apply { isAccessible = true }.get(service) as com.google.firebase.messaging.FirebaseMessagingService
    firebase.onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("beams").setData(data.toMap()).build())
    idleUntil { true }
}
