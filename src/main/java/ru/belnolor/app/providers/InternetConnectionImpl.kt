/*
 * Reports whether the device has an active network with readable capabilities. isConnected asks
 * ConnectivityManager on every read. A broadcast receiver registered at construction copies that
 * value into connectionState on each connectivity-change broadcast.
 */
package ru.belnolor.app.providers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.util.domain.InternetConnection

class InternetConnectionImpl(
    private val context: Context,
) : InternetConnection {

    /**
     * Starts as false and changes only when the receiver below runs.
     */
    private val connectionState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * True when there is an active network and getNetworkCapabilities returns a non-null value for
     * it. No individual capability flags are checked.
     */
    override val isConnected: Boolean
        get() = connectivityManager.activeNetwork?.let(connectivityManager::getNetworkCapabilities) != null

    init {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Recomputes isConnected at the moment the broadcast arrives, rather than reading
                // any data from the intent.
                connectionState.update { isConnected }
            }
        }
        // Registered on the given context with RECEIVER_NOT_EXPORTED.
        ContextCompat.registerReceiver(
            context,
            broadcastReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }
}
