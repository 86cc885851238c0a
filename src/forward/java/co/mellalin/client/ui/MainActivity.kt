// Forward stand-in until its unit comes into the build; the real class is src/main/java/co/mellalin/client/ui/MainActivity.kt.
package co.mellalin.client.ui

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar

class MainActivity : AppCompatActivity() {
    var actionToolbar: MaterialToolbar? = null

    fun setToolbarTitle(title: String, showBackButton: Boolean = true, imageUrl: String? = null) {}
}
