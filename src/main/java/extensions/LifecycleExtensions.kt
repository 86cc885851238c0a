package extensions

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import app.core.Environment2
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R

/** Observes liveData for owner's lifecycle. */
fun <T> observeLiveData(owner: LifecycleOwner, liveData: LiveData<T>, observer: (T) -> Unit) {
    liveData.observe(owner) { observer(it) }
}

/** The NavHostFragment tagged tag, else a new one for graphId added to the navigation host container. */
fun FragmentManager.findOrCreate(tag: String, graphId: Int): NavHostFragment =
    findFragmentByTag(tag) as NavHostFragment?
        ?: NavHostFragment.create(graphId).also {
            beginTransaction().add(R.id.navHostContainer, it, tag).commitNow()
        }

/** The backend environment the app talks to. */
fun currentEnvironment(context: Context): Environment2 =
    (context.applicationContext as MellaLinApp).environment()
