package app.auth

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.widget.UserRole
import co.mellalin.login.user.UserProfileResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Empty session preferences. */
internal fun testPrefs(): SharedPreferences =
    ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("session-test", Context.MODE_PRIVATE)
        .also { it.edit(commit = true) { clear() } }

/** The generated profile adapter is not in the build yet: a plain one stands in for it. */
internal fun sessionStorage(prefs: SharedPreferences): SessionStorage {
    val profileAdapter = object : JsonAdapter<UserProfileResponse>() {
        override fun fromJson(reader: JsonReader) = UserProfileResponse().also { reader.skipValue() }
        override fun toJson(writer: JsonWriter, value: UserProfileResponse?) {
            writer.beginObject().endObject()
        }
    }
    return SessionStorage(prefs, Moshi.Builder().add(UserProfileResponse::class.java, profileAdapter).build())
}

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {

    @Test
    fun clearSessionDropsTheLoginButKeepsTheRole() {
        val prefs = testPrefs()
        prefs.edit(commit = true) {
            putString("co.mellalin.login.PREFS_KEY_USERNAME", "ann@example.com")
            putLong("co.mellalin.login.PREFS_KEY_USER_ID", 42)
            putString("co.mellalin.login.PREFS_KEY_ACCESS_TOKEN", "token-1")
        }
        val storage = sessionStorage(prefs)
        val store = SessionStore(storage)
        store.saveUserRole(UserRole.COACH)
        storage.saveUserProfile(UserProfileResponse())
        assertEquals(UserAuthId("ann@example.com", "token-1", 42), storage.authFlow.value)
        assertNotNull(store.currentUser())

        store.clearSession()

        assertNull(store.currentUser())
        assertEquals(UserAuthId(null, null, 0), storage.authFlow.value)
        assertEquals(mapOf("co.mellalin.login.KEY_USER_ROLE" to "trainer"), prefs.all)
        assertEquals(UserRole.COACH, store.userRole())
        // A new start reads no login from what is left.
        assertNull(sessionStorage(prefs).profileFlow.value)
        assertNull(sessionStorage(prefs).authFlow.value?.accessToken)
    }

    @Test
    fun roleRoundTripsAndAnUnknownRoleReadsAsNull() {
        val prefs = testPrefs()
        val store = SessionStore(sessionStorage(prefs))
        assertNull(store.userRole())

        store.saveUserRole(UserRole.CLIENT)
        assertEquals(UserRole.CLIENT, store.userRole())
        store.saveUserRole(null)
        assertEquals(UserRole.CLIENT, store.userRole())
        store.saveUserRole(UserRole.COACH)
        assertEquals(UserRole.COACH, store.userRole())

        prefs.edit(commit = true) { putString("co.mellalin.login.KEY_USER_ROLE", "admin") }
        assertNull(store.userRole())
    }
}
