package co.mellalin.client.ui.nutrition

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Tracker
import app.binding.ListBinding
import app.coach.BaseToolbarFragment
import app.coach.DispatchingLambda
import app.nutrition.NutritionDocumentsArgs
import app.nutrition.NutritionDocumentsBindingInflater
import app.ui.adapter.MultiViewAdapter
import app.ui.header.DocumentItem
import app.ui.header.SectionHeader
import app.ui.header.UploadItem
import co.mellalin.client.R
import kotlin.jvm.internal.k_2
import org.koin.android.ext.android.inject

internal class NutritionDocumentsFragment :
    BaseToolbarFragment<ListBinding>(NutritionDocumentsBindingInflater) {

    private val viewModel by navArgs<NutritionDocumentsArgs>()
    private val tracker: Tracker by inject()

    /**
     * Stable IDs must be set before the adapter has observers, so it is done here, before it is
     * attached to the list.
     */
    private val adapter = MultiViewAdapter(DispatchingLambda(this, 11), 5).apply {
        setHasStableIds(true)
    }

    override fun onResume() {
        super.onResume()

        tracker.logScreenView("nutrition_documents", k_2.D0(this), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        k_2.Q1(R.string.account_documents, this, true)

        binding.list.apply {
            layoutManager = LinearLayoutManager(context)

            adapter = this@NutritionDocumentsFragment.adapter
        }

        // The section header always comes first, then one item per attachment in the given order.
        // With no attachments only the header is shown.
        adapter.items = listOf<UploadItem>(
            SectionHeader(),
            *viewModel.attachments.map(::DocumentItem).toTypedArray()
        )
        // The whole list is replaced, so everything is refreshed.
        adapter.notifyDataSetChanged()
    }
}
