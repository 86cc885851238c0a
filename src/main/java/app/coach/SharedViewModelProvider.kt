package app.coach

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves through Koin, in the store of the owner that ownerProducer gives (the host activity for
 * a shared view model), the view model that kind picks: 0 is the ToggleViewModel.
 */
@OptIn(KoinInternalApi::class)
class SharedViewModelProvider(
    val fragment: Fragment,
    val ownerProducer: () -> Any,
    val kind: Int
) : () -> ViewModel {
    override fun invoke(): ViewModel = resolveViewModel(
        when (kind) {
            0 -> ToggleViewModel::class
            else -> throw IllegalArgumentException("Unknown kind $kind")
        },
        (ownerProducer() as ViewModelStoreOwner).viewModelStore,
        extras = fragment.defaultViewModelCreationExtras,
        scope = fragment.getKoinScope()
    )
}
