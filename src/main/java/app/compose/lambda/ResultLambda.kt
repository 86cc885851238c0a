/*
 * Bundles many small zero-argument functions into one class, selected by index and applied to an
 * untyped target. invoke either calls run for side-effect indices or casts the target and returns
 * a computed value. Unlisted indices reach run's default branch. A target whose type does not
 * match its index throws ClassCastException at the cast.
 */
package app.compose.lambda

import app.compose.lambda.i1_2
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.i2_2
import androidx.lifecycle.k2_2
import androidx.lifecycle.z1_2
import androidx.navigation.fragment.NavHostFragment
import co.mellalin.client.R
import co.mellalin.client.timernotification.TimerForegroundService
import co.mellalin.client.ui.account.profile.EditProfileFragment
import co.mellalin.client.ui.coach.activity.CoachActivityFragment
import com.google.android.material.tabs.TabLayout
import app.data.v3_2
import java.io.File

class ResultLambda(private val target: Any?, private val index: Int) : Function0<Any?> {

    /**
     * Holds the side-effect branches. It is reached from invoke for the indices listed there and
     * for any index with no branch of its own in invoke.
     */
    private fun run() {
        when (index) {
            // When P is null, the safe call skips J0 and nothing happens.
            0 -> (target as i1_2).P?.J0()
            // The target is treated as a one-argument function and called with the shared i1_2.g0.
            1 -> (target as Function1<Any?, Unit>)(i1_2.g0)
            2 -> (target as b2.z0_2).b = null
            10 -> (target as androidx.lifecycle.j_2).m = null
            13 -> (target as y6.m0_2).s()
            16 -> {
                (target as gq.s_2 as gq.r1_2).f(null)
            }
            17 -> {
                (target as v3_2).k.f(Unit)
            }
            27 -> h9.h_2.b((target as EditProfileFragment).viewModel)
            28 -> {
                (target as sa.f_2).d.visibility = View.GONE
            }
            else -> {
                // Reached for any index without an explicit branch, so for those indices the
                // target must be a CoachActivityFragment.
                val moduleShortcutsFragment = (target as CoachActivityFragment)
                val searchQuery = moduleShortcutsFragment.mSearchQuery
                // The filter is reapplied only when a query exists and eq.m_2.r0 rejects it, but
                // the query is cleared in every case.
                if (searchQuery != null && !eq.m_2.r0(searchQuery)) {
                    moduleShortcutsFragment.applySearchFilter(null, true)
                }
                moduleShortcutsFragment.mSearchQuery = null
                w4.a_2.S0(moduleShortcutsFragment.binding.loadingLayout.segmentTabs as TabLayout, true)
                (moduleShortcutsFragment.binding.loadingLayout.segmentSearch as SearchView).e()
                val layoutParams =
                    moduleShortcutsFragment.binding.loadingLayout.segmentSearch.layoutParams as ViewGroup.MarginLayoutParams
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the search view shrinks back to
                // its content width.
                layoutParams.width = -2
                layoutParams.marginStart = moduleShortcutsFragment.resources
                    .getDimensionPixelOffset(R.dimen.zero)
                layoutParams.marginEnd = moduleShortcutsFragment.resources
                    .getDimensionPixelOffset(R.dimen.zero)
                layoutParams.bottomMargin = moduleShortcutsFragment.resources
                    .getDimensionPixelOffset(R.dimen.zero)
                // Assigning the mutated params back goes through setLayoutParams, which requests a
                // new layout. Editing the object alone would not.
                moduleShortcutsFragment.binding.loadingLayout.segmentSearch.layoutParams = layoutParams
            }
        }
    }

    /**
     * Value-producing indices return their result, and every other path returns Unit after its
     * side effect.
     */
    override fun invoke(): Any? {
        when (index) {
            0, 1, 2, 10, 13, 16, 17, 27, 28 -> run()
            3 -> {
                return (target as h2.b_2).let {
                    j2.a_2(it.a.g.textLocale, it.d.i())
                }
            }
            4 -> {
                (target as i2.s_2).let { return i2.g_2(it.d) }
            }
            // Asks the context of it.a for the input method service and casts the result to
            // InputMethodManager.
            5 -> return (target as n2.q_2).let { it.a.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager }
            // The false argument is BaseInputConnection's fullEditor flag.
            6 -> return (target as n2.e0_2).let { BaseInputConnection(it.a, false) }
            // Returns it.a.b(a) only when a is not k1.f_2.c and k1.f_2.f(a) is false. Otherwise it
            // returns null. c.value is read again at each use.
            7 -> (target as r2.b_2).let { return if ((it.c.value as k1.f_2).a != k1.f_2.c
                    && !k1.f_2.f((it.c.value as k1.f_2).a)) it.a.b((it.c.value as k1.f_2).a) else null }
            // True only when w2.o_2.e(t) is non-null and popupContentSize has been set.
            8 -> return (target as w2.o_2).let { t -> w2.o_2.e(t) != null && t.popupContentSize != null }
            9 -> return (target as g4.h0_2).let {
                // The file is produced lazily by calling it.a, so the path is resolved only when
                // this branch runs.
                val file = it.a.invoke() as File
                val absolutePath = file.absolutePath
                // Only one active store is allowed per file path
                synchronized(g4.h0_2.k) {
                    val activePaths = g4.h0_2.j
                    // The lock k guards the shared set j. check throws IllegalStateException
                    // before the path is added, so a second store on the same absolute path fails
                    // and the first registration stays.
                    check(!activePaths.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    activePaths.add(absolutePath)
                }
                file
            }
            11 -> return (target as k2_2).let { t ->
                i2_2(t, sk.d_2(0)).a.F("androidx.lifecycle.internal.SavedStateHandlesVM", z1_2::class) as z1_2
            }
            12 -> return (target as y6.u_2).let { y6.n0(it.a, it.v) }
            14 -> return (target as NavHostFragment).let { navHostFragment ->
                val context = navHostFragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                // The order matters: owner and view-model store are set, the two navigators are
                // added, saved state is restored, and then a graph is applied.
                y6.m0_2(context).also { l1 ->
                    l1.G(navHostFragment)
                    l1.H(navHostFragment.viewModelStore)
                    l1.v.a(b7.e_2(navHostFragment.requireContext(), navHostFragment.childFragmentManager))
                    // An id of 0 or -1 (View.NO_ID) falls back to
                    // R.id.nav_host_fragment_container.
                    val i = if (navHostFragment.id != 0 && navHostFragment.id != -1) navHostFragment.id else R.id.nav_host_fragment_container
                    l1.v.a(b7.k_2(navHostFragment.requireContext(), navHostFragment.childFragmentManager, i))
                    // Saved state is restored before the provider is registered under the same
                    // key, so a restore reads the previous snapshot.
                    navHostFragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")?.let {
                        l1.z(it)
                    }
                    navHostFragment.savedStateRegistry.c("android-support-nav:fragment:navControllerState", androidx.activity.f_2(l1, 4))
                    navHostFragment.savedStateRegistry.a("android-support-nav:fragment:graphId")?.let {
                        navHostFragment.H = it.getInt("android-support-nav:fragment:graphId")
                    }
                    navHostFragment.savedStateRegistry.c("android-support-nav:fragment:graphId", androidx.activity.f_2(navHostFragment, 5))
                    // A restored graph id takes precedence over arguments. Only when it is 0 are
                    // the arguments checked, and if both are 0 no graph is set.
                    navHostFragment.H.also { navGraphId ->
                        if (navGraphId != 0) {
                            l1.C((l1.C.value as y6.n0).b(navGraphId), null)
                        } else {
                            val args = navHostFragment.arguments
                            // For example, arguments holding graph id 5 set graph 5 with the
                            // startDestinationArgs bundle, or with null if that bundle is absent.
                            val startId = args?.getInt("android-support-nav:fragment:graphId")?: 0
                            val startArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                            if (startId != 0) l1.C((l1.C.value as y6.n0).b(startId), startArgs)
                        }
                    }
                }
            }
            15 -> {
                // The value from en.z_2.w2 is cast to a nullable d7.o1_2, so a null result passes
                // the cast and leads to a null return.
                val event = en.z_2.w2(((target as d7.e1_2).b.b as d7.f0_2).a.b()) as d7.o1_2?
                // Only a refresh-type event is returned
                return if (event is d7.k1_2 && event.a == d7.c1_2.REFRESH) event else null
            }
            18 -> return (target as m.d_2).d()
            19 -> {
                val factory = target as p7.h_2
                val helper: SQLiteOpenHelper
                if (factory.G != null && factory.I) {
                    val noBackupFilesDir = factory.F.noBackupFilesDir
                    val file = File(noBackupFilesDir, factory.G)
                    helper = p7.g_2(factory.F, file.absolutePath, zj.d_2(null as Any?, 22), factory.H, factory.J)
                } else {
                    helper = p7.g_2(factory.F, factory.G, zj.d_2(null as Any?, 22), factory.H, factory.J)
                }
                // The write-ahead logging choice from L is applied to the helper before it is
                // returned.
                helper.setWriteAheadLoggingEnabled(factory.L)
                return helper
            }
            // Returns an array of nulls as long as the input array, so a 3-element input gives 3
            // nulls.
            20 -> return arrayOfNulls<i8.c_2>((target as Array<jq.g_2>).size)
            21 -> return (((target as kd.d_2) as kd.f_2).a.f.value as kd.c_2).c
            22 -> return (target as ns.a_2).a(null, dr.h0_2::class, null) as dr.h0_2
            23 -> return ""
            24 -> return (target as TimerForegroundService).let { j3.f1_2(it) }
            25 -> return (target as ga.o_2).let { fk.k1_2.Q(it) }
            26 -> return fk.k1_2.O0((target as ga.x_2).b(), aa.k_2.P)
            else -> run()
        }
        return Unit
    }
}
