/*
 * Watches the default network and posts a success event when a network becomes available after a
 * loss. The first connection at registration posts nothing, because lost starts false. The
 * callback is registered in init and unregistered in onCleared.
 */
package main

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Reports each return of the network after it was lost, so the screen can say it is online again. */
class ConnectivityViewModel(context: Context) : ViewModel() {
    val events = MutableLiveData<Result<ConnectionStatus>>()
    private var lost = false
    private val manager = context.getSystemService(ConnectivityManager::class.java)
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            lost = true
        }

        override fun onAvailable(network: Network) {
            if (lost) {
                lost = false
                // postValue, not setValue, because network callbacks arrive on a background thread
                // rather than the main thread.
                events.postValue(Result.success(ConnectionStatus(true)))
            }
        }
    }

    init {
        manager.registerDefaultNetworkCallback(callback)
    }

    override fun onCleared() {
        manager.unregisterNetworkCallback(callback)
    }
}

class ConnectionStatus(val showConnected: Boolean)
