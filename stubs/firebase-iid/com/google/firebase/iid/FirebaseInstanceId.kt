// A stand-in for Firebase's instance id (firebase-iid, which Pusher Beams calls and Maven Central doesn't serve; the
// tokens come from Google's servers, which can't be had): just the members Beams calls. The instance's token is an id
// made once for this installation and kept in its preferences.
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

/** The device's push token. */
interface InstanceIdResult {
    fun getToken(): String
}

class FirebaseInstanceId private constructor() {
    /** This installation's token. */
    fun getInstanceId(): Task<InstanceIdResult> {
        val prefs = FirebaseApp.getInstance().applicationContext.getSharedPreferences("firebase-iid", Context.MODE_PRIVATE)
        val token = prefs.getString("token", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
        return Tasks.forResult(object : InstanceIdResult {
            override fun getToken() = token
        })
    }

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance() = instance
    }
}
