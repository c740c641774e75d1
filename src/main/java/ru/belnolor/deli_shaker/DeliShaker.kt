/*
 * Wraps a shake detector in two modes that share one detector slot. observe turns shakes into
 * timed sessions reported as STARTED, SHAKING, CANCELLED or FINISHED. startWithVibration fires a
 * throttled callback with an optional vibration. Starting either mode stops the previous detector,
 * and stop releases the detector, the vibrator and any running session.
 */
package ru.belnolor.deli_shaker

import android.content.Context
import android.hardware.SensorManager
import com.squareup.seismic.ShakeDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.util.android.service.VibratorService

class DeliShaker {

    private var shakeDetector: ShakeDetector? = null
    private var vibrator: VibratorService? = null
    private var sessionJob: Job? = null
    /**
     * Set at construction time, so throttled shakes within delayInMs of creating the shaker are
     * ignored.
     */
    private var lastShakeTime = System.currentTimeMillis()

    fun observe(
        context: Context,
        duration: Long,
        sensitivity: DeliShakerSensitivity = DeliShakerSensitivity.MEDIUM,
        idleThreshold: Long = 500,
        onShakeState: (DeliShakeState) -> Unit,
    ) {
        // time of the last detected shake, null while no session is running
        var timestamp: Long? = null

        // emits the elapsed session time every MILLIS until the limit is reached
        fun getSessionTicker(limit: Long): Flow<Long> = flow {
            var elapsed = 0L
            delay(MILLIS)
            // With MILLIS 100 and limit 1000, the ticks are 100, 200, … 1000, ten in all, each
            // after a 100 ms wait.
            while (elapsed < limit) {
                elapsed += MILLIS
                emit(elapsed)
                delay(MILLIS)
            }
        }

        // Clearing timestamp lets the next shake start a new session.
        fun cancelShakeSession() {
            sessionJob?.cancel()
            timestamp = null
        }

        fun startShakeSession() {
            onShakeState(DeliShakeState.STARTED)
            sessionJob?.cancel()
            // Each session runs in a fresh main-thread scope, so state callbacks run on the main
            // thread; the job is kept so that a new session, cancelShakeSession or stop can end
            // it.
            sessionJob = getSessionTicker(duration)
                .onEach { millis ->
                    val currentTimestamp = System.currentTimeMillis()
                    val elapsedFromLastShake = currentTimestamp - (timestamp ?: 0L)
                    // With idleThreshold 500, a tick 600 ms after the last shake cancels the
                    // session; otherwise FINISHED comes only on the tick equal to duration, and
                    // earlier ticks report SHAKING.
                    when {
                        elapsedFromLastShake > idleThreshold -> {
                            cancelShakeSession()
                            onShakeState(DeliShakeState.CANCELLED)
                        }
                        elapsedFromLastShake <= idleThreshold &&
                            millis == duration -> {
                            cancelShakeSession()
                            onShakeState(DeliShakeState.FINISHED)
                        }
                        else -> {
                            onShakeState(DeliShakeState.SHAKING)
                        }
                    }
                }
                .launchIn(CoroutineScope(Dispatchers.Main))
        }

        // Only a shake outside a session starts one; every shake refreshes timestamp, which keeps
        // the session from going idle.
        fun onShakeDetected() {
            if (timestamp == null) {
                startShakeSession()
            }
            timestamp = System.currentTimeMillis()
        }

        shakeDetector?.stop()
        shakeDetector = ShakeDetector { onShakeDetected() }
            .apply {
                setSensitivity(sensitivity.threshold)
                start(
                    context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?,
                    SensorManager.SENSOR_DELAY_GAME,
                )
            }
    }

    fun startWithVibration(
        context: Context,
        vibrate: Boolean = true,
        sensitivity: DeliShakerSensitivity = DeliShakerSensitivity.MEDIUM,
        delayInMs: Long = 1000L,
        onShake: () -> Unit,
    ) {
        shakeDetector?.stop()
        shakeDetector = ShakeDetector { onShakeThrottled(delayInMs, onShake) }
            .apply {
                setSensitivity(sensitivity.threshold)
                start(
                    context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?,
                    SensorManager.SENSOR_DELAY_GAME,
                )
            }
        vibrator = if (vibrate) VibratorService(context) else null
    }

    fun stop() {
        shakeDetector?.stop()
        shakeDetector = null
        vibrator = null
        sessionJob?.cancel()
    }

    private fun onShakeThrottled(delayInMs: Long, onShake: () -> Unit) {
        val currentTime = System.currentTimeMillis()

        // With delayInMs 1000 and the last callback at 5000, a shake at 6000 is ignored and one at
        // 6001 fires; lastShakeTime moves only when the callback fires.
        if (currentTime - delayInMs > lastShakeTime) {
            onShake()
            lastShakeTime = currentTime
            vibrator?.vibratePattern(vibrationPattern.value)
        }
    }

    private companion object {

        private const val MILLIS = 100L

        private val vibrationPattern = lazy { longArrayOf(50, 100, 50, 100) }

        /**
         * Passed to ShakeDetector.setSensitivity; a larger value needs a stronger shake before one
         * is reported.
         */
        private val DeliShakerSensitivity.threshold: Int
            get() = when (this) {
                DeliShakerSensitivity.LIGHT -> 11
                DeliShakerSensitivity.MEDIUM -> 13
                DeliShakerSensitivity.HARD -> 15
            }
    }
}
