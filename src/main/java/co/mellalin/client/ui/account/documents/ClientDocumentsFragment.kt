package co.mellalin.client.ui.account.documents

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
import co.mellalin.client.databinding.FragmentDocumentsBinding
import co.mellalin.client.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.content.ContextCompat
import d9.Content
import d9.DocumentsViewModel
import d9.Initial
import d9.LoadDocumentsCoroutine
import documents.ClientDocumentsCallback
import documents.DocumentListAdapter
import documents.FragmentDocumentsBindingInflater
import extensions.enableCoachMenu
import extensions.observeLiveData
import extensions.updateToolbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClientDocumentsFragment : BaseToolbarFragment<FragmentDocumentsBinding>(FragmentDocumentsBindingInflater) {
	var clientDocumentsAdapter: DocumentListAdapter? = null
	val viewModel: DocumentsViewModel by viewModel()

	/**
	 * -1 means no download yet. The receiver filters the DownloadManager query by this id.
	 */
	var downloadId: Long = -1L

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

		updateToolbar(getString(R.string.account_documents), true)

		enableCoachMenu()

		// The callback shows loading, the documents, none, a download under way and failures.
		observeLiveData(viewLifecycleOwner, viewModel.state, ClientDocumentsCallback(this, 1))

		// Each view creation resets to LoadingDocuments and fetches again on the IO dispatcher. No
		// earlier list is reused.
		with(viewModel) {
			documentsLiveData.value = Initial
			viewModelScope.launch(dispatchers.io()) { LoadDocumentsCoroutine(this@with)() }
		}

		// From Android 13 the registration says whether other apps may send it: the download
		// manager's broadcasts come from the system. Older versions register on the activity directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ContextCompat.registerReceiver(
				requireActivity(),
				downloadReceiver,
				IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
				ContextCompat.RECEIVER_EXPORTED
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
					// The download is over, so the list shows again.
					viewModel.documentsLiveData.value = Content
					val downloadStatus = it.getInt(it.getColumnIndex(DownloadManager.COLUMN_STATUS))
					when (downloadStatus) {
						DownloadManager.STATUS_SUCCESSFUL -> {
							// The screen's own context carries the app theme, which the receiver's doesn't.
							MaterialAlertDialogBuilder(requireContext())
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
										// CATEGORY_APP_FILES. The first that resolves is
										// started; if none resolves, nothing opens.
										listOf(
											Intent(
												DownloadManager.ACTION_VIEW_DOWNLOADS
											),
											Intent(
												DownloadManager.ACTION_VIEW_DOWNLOADS
											).addCategory(Intent.CATEGORY_APP_FILES)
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
