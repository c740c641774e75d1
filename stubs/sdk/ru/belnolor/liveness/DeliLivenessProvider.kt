// Stand-in for the liveness (selfie video) SDK wrapper ru.belnolor.liveness: the check films the
// user with the front camera, a device this host doesn't have. The stand-in records nothing and
// reports a completed check for the user, under a new token, on the main thread; a run cancelled
// before that reports cancelled instead.
package ru.belnolor.liveness

import android.os.Handler
import android.os.Looper
import java.util.UUID

class DeliLivenessProvider {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null
    private var callback: ((LivenessResult) -> Unit)? = null

    fun startLiveness(userId: String, locale: String, callback: (LivenessResult) -> Unit) {
        cancelPending()
        this.callback = callback
        val run = Runnable {
            pending = null
            callback(LivenessResult("$userId-${UUID.randomUUID()}", LivenessResult.Status.completed, null))
        }
        pending = run
        handler.post(run)
    }

    fun cancel() {
        if (cancelPending()) callback?.invoke(LivenessResult("", LivenessResult.Status.cancelled, null))
        callback = null
    }

    private fun cancelPending(): Boolean {
        val run = pending ?: return false
        handler.removeCallbacks(run)
        pending = null
        return true
    }
}
