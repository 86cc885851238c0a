/*
 * Shows the upload queue in a RecyclerView built in code, with no layout file. The adapter starts
 * from the uploads the queue holds at creation, then takes the whole new list each time
 * uploadsLiveData emits.
 */
package co.mellalin.client

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.upload.UploadQueue
import org.koin.android.ext.android.inject

/** The debug screen of the upload queue, opened from MainActivity's options menu: every upload as the store holds it. */
class DebugUploadsActivity : AppCompatActivity() {
    private val uploadQueue: UploadQueue by inject()

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeding from uploadQueue.uploads fills the rows before the LiveData first delivers.
        val adapter = DebugUploadsAdapter().apply { data = uploadQueue.uploads.toList() }
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
        // The activity is the lifecycle owner, so updates stop once it is destroyed. Each emission
        // replaces the whole list and redraws every row, which is why the lint warning is
        // suppressed.
        uploadQueue.uploadsLiveData.observe(this) {
            adapter.data = it
            adapter.notifyDataSetChanged()
        }
    }
}
