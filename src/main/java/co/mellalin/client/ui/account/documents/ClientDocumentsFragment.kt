package co.mellalin.client.ui.account.documents

import app.ui.adapter.MultiViewAdapter
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.coach.BaseToolbarFragment
import binding.ClientDocumentsFragmentBinding
import co.mellalin.client.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import compat.registerReceiverCompat
import documents.DocumentsLoaded
import d9.DocumentsViewModel
import documents.LoadingDocuments
import extensions.enableCoachMenu
import extensions.observe
import extensions.setUpToolbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClientDocumentsFragment : BaseToolbarFragment<ClientDocumentsFragmentBinding>(ClientDocumentsFragmentBinding::inflate) {
	private var adapter: MultiViewAdapter? = null
	private val viewModel: DocumentsViewModel by viewModel()

	/**
	 * -1 means no download yet. The receiver filters the DownloadManager query by this id.
	 */
	private var downloadId: Long = -1L

	/**
	 * Pairs with the registration at the end of onViewCreated: one register per view creation, one
	 * unregister per view destruction.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		requireActivity().unregisterReceiver(downloadReceiver)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setUpToolbar(
			titleResourceId = R.string.account_documents,
			fragment = this,
			enableBackNavigation = true
		)

		enableCoachMenu()

		observe(viewModel.state) { state ->
			if (state is DocumentsLoaded) {
				adapter = MultiViewAdapter(state.documents)
				binding().documentList.adapter = adapter
			}
		}

		// Each view creation resets to LoadingDocuments and fetches again on the IO dispatcher. No
		// earlier list is reused.
		with(viewModel) {
			mutableState.value = LoadingDocuments
			viewModelScope.launch(dispatchers.io()) { loadDocuments() }
		}

		// From Android 13 the registration goes through registerReceiverCompat. Older versions
		// register on the activity directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiverCompat(
				requireActivity(),
				downloadReceiver,
				IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
			)
		} else {
			requireActivity().registerReceiver(
				downloadReceiver,
				IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
			)
		}
	}

	/**
	 * Reacts to DownloadManager completion broadcasts. Only a download matching downloadId with
	 * STATUS_SUCCESSFUL shows a dialog; other statuses are ignored.
	 */
	private val downloadReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val query = DownloadManager.Query()
			query.setFilterById(downloadId)
			(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).query(query).use {
				// An empty cursor, meaning no download with that id, does nothing.
				if (it.moveToFirst()) {
					val downloadStatus = it.getInt(it.getColumnIndex(DownloadManager.COLUMN_STATUS))
					when (downloadStatus) {
						DownloadManager.STATUS_SUCCESSFUL -> {
							MaterialAlertDialogBuilder(context)
								.setTitle(R.string.file_downloaded)
								// set negative button click listener for the dialog
								.setNegativeButton(R.string.button_string_close) { dialog, _ ->
									dialog.dismiss()
								}
								.setPositiveButton(R.string.open_file) { dialog, _ ->
									dialog.dismiss()
									// On Android 10 and later the downloads view is started
									// directly.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
										startActivity(
											Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
												.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
										)
									} else {
										// Older versions try the plain intent, then one with
										// CATEGORY_APP_DOWNLOADS. The first that resolves is
										// started; if none resolves, nothing opens.
										listOf(
											Intent(
												DownloadManager.ACTION_VIEW_DOWNLOADS
											),
											Intent(
												DownloadManager.ACTION_VIEW_DOWNLOADS
											).addCategory(Intent.CATEGORY_APP_DOWNLOADS)
										).firstOrNull { it.resolveActivity(context.packageManager) != null }
											?.apply {
												setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
											}
											?.let { intent ->
												context.startActivity(intent)
											}

									}
								}
								.show()
						}
					}
				}
			}
		}
	}
}
