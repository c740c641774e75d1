package ru.belnolor.deli_time_watchdog.domain.interactor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.belnolor.deli_time_watchdog.data.dto.CurrentTimeDto
import ru.belnolor.deli_time_watchdog.domain.entity.TrustedTime
import timber.log.Timber

/**
 * Keeps the server's time and watches the device clock against it. The server time taken by a
 * tick is carried forward with the monotonic elapsed-realtime clock, so changing the device clock
 * does not move the trusted time. A change of the device clock or time zone takes a new tick.
 */
class DeliTimeWatchdog(
    private val context: Context,
    private val tickProvider: suspend () -> CurrentTimeDto,
) {

    private class Sync(val serverTime: Long, val elapsedRealtime: Long)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Volatile
    private var lastSync: Sync? = null

    private var tickJob: Job? = null

    private var clockReceiver: BroadcastReceiver? = null

    fun start() {
        if (clockReceiver == null) {
            clockReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) = tick()
            }.also { receiver ->
                // Not exported: these system broadcasts still arrive.
                ContextCompat.registerReceiver(
                    context,
                    receiver,
                    IntentFilter().apply {
                        addAction(Intent.ACTION_TIME_CHANGED)
                        addAction(Intent.ACTION_TIMEZONE_CHANGED)
                    },
                    ContextCompat.RECEIVER_NOT_EXPORTED,
                )
            }
        }
        tick()
    }

    /**
     * The server's time now when a tick succeeded, else the device clock, marked untrusted.
     */
    fun getTrustedTime(): TrustedTime {
        val sync = lastSync ?: return TrustedTime(System.currentTimeMillis(), isTrusted = false)
        return TrustedTime(sync.serverTime + SystemClock.elapsedRealtime() - sync.elapsedRealtime, isTrusted = true)
    }

    /**
     * Asks the server for its time, retrying after RETRY_DELAY_MS until it answers.
     */
    private fun tick() {
        tickJob?.cancel()
        tickJob = scope.launch {
            while (true) {
                val requested = SystemClock.elapsedRealtime()
                val serverTime = runCatching { tickProvider().timestamp }
                    .onFailure { Timber.w(it, "Server time is not available") }
                    .getOrNull()
                if (serverTime != null) {
                    lastSync = Sync(serverTime, requested)
                    return@launch
                }
                delay(RETRY_DELAY_MS)
            }
        }
    }

    private companion object {
        const val RETRY_DELAY_MS = 30_000L
    }
}
