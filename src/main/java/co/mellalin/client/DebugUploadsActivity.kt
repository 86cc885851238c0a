package co.mellalin.client

import androidx.appcompat.app.AppCompatActivity

/** The debug screen of the upload queue, opened from MainActivity's options menu. */
class DebugUploadsActivity : AppCompatActivity()
