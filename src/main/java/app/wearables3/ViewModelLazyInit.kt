/*
 * Creates a view model on demand for a fragment. An index picks the class from a fixed table, and
 * that class is passed with a store, creation extras, the fragment's scope and the parameters to
 * one shared creation call, whose result is returned. As a zero-argument function it can back a
 * lazy delegate. Indices 15 to 17 read the two producers the other way round.
 */
package app.wearables3

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.chooser.ChooserViewModel
import coach.CoachListViewModel
import app.coach.CoachViewModel
import coachworkout.CoachWorkoutViewModel
import app.ui.timer.StopwatchViewModel
import app.wearables2.WearablesViewModel
import app.workout2.WorkoutItemViewModel
import app.workout2.WorkoutViewModel
import app.workouts3.WorkoutDetailViewModel
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ViewModelLazyInit(
    val fragment: Fragment,
    val storeProducer: () -> Any?,
    val extrasProducer: (() -> Any?)?,
    val parameters: (() -> Any?)?,
    val classIndex: Int
) : Lambda<ViewModel>(0),
    () -> ViewModel {
    fun createViewModel(): ViewModel {
        // The table has eighteen slots, indices 0 to 17, and some classes repeat: slots 0, 1 and 2
        // all give WearablesViewModel, so several indices can yield one class.
        val arr = arrayOf<KClass<out ViewModel>>(WearablesViewModel::class, WearablesViewModel::class, WearablesViewModel::class, CoachWorkoutViewModel::class, CoachViewModel::class, ChooserViewModel::class, WorkoutItemViewModel::class, CoachViewModel::class, ChooserViewModel::class, CoachWorkoutViewModel::class, WorkoutViewModel::class, workouts.WorkoutsViewModel::class, workoutsviewmodel.WorkoutsViewModel::class, ChooserViewModel::class, WorkoutDetailViewModel::class, StopwatchViewModel::class, StopwatchViewModel::class, StopwatchViewModel::class)
        // Any index outside the table resolves the default view model.
        val kClass: KClass<out ViewModel> = if (classIndex in arr.indices) arr[classIndex] else CoachListViewModel::class
        val fragment2 = fragment
        if (classIndex == 15 || classIndex == 16 || classIndex == 17) {
            // Here the store owner comes from the second producer and the extras from the bundle of the first.
            val viewModelStore = (extrasProducer!!.invoke() as ViewModelStoreOwner).viewModelStore
            val bundleInvoke = storeProducer.invoke() as Bundle?
            val creationExtras = kotlin.jvm.internal.k_2.k2(bundleInvoke, fragment2)
                ?: fragment2.defaultViewModelCreationExtras
            val scope = dk.g_2.z(fragment2)
            return ts.e_2.C(kClass, viewModelStore, creationExtras, null, scope, parameters)
        }
        // In every other slot the first producer must give a ViewModelStoreOwner. When the extras
        // producer is missing or returns null, the fragment's default creation extras are used.
        val viewModelStore2 = (storeProducer.invoke() as ViewModelStoreOwner).viewModelStore
        val creationExtras2 = (extrasProducer?.invoke() as CreationExtras?)
            ?: fragment2.defaultViewModelCreationExtras
        val scope2 = dk.g_2.z(fragment2)
        return ts.e_2.C(kClass, viewModelStore2, creationExtras2, null, scope2, parameters)
    }

    /**
     * Each call repeats the class lookup and the creation call.
     */
    override fun invoke(): ViewModel = createViewModel()
}
