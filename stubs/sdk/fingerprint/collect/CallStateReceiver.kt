// Stand-in for the fingerprint collector's phone-call listener (not in this source tree): it turns
// the system's phone state broadcasts into call events for its listener.
package fingerprint.collect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import java.util.Date

class CallStateReceiver(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onCallConnected(connectedTime: Date)
        fun onCallDisconnected(disconnectedTime: Date)
        fun onOutgoingCallStarted(outgoingStartedTime: Date)
        fun onOutgoingCallEnded(outgoingEndedTime: Date)
        fun onMissedCall(missedTime: Date, endTime: Date)
        fun onIncomingCallEnded(incomingStartTime: Date, incomingEndTime: Date)
    }

    private var lastState = TelephonyManager.EXTRA_STATE_IDLE
    private var isIncoming = false
    private var callStart = Date()

    override fun onReceive(context: Context, intent: Intent) {
        val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE) ?: return
        if (state == lastState) return
        val now = Date()
        when (state) {
            TelephonyManager.EXTRA_STATE_RINGING -> {
                isIncoming = true
                callStart = now
            }
            TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                if (lastState == TelephonyManager.EXTRA_STATE_RINGING) {
                    listener.onCallConnected(now)
                } else {
                    isIncoming = false
                    listener.onOutgoingCallStarted(now)
                }
                callStart = now
            }
            TelephonyManager.EXTRA_STATE_IDLE -> when {
                lastState == TelephonyManager.EXTRA_STATE_RINGING -> listener.onMissedCall(callStart, now)
                isIncoming -> {
                    listener.onIncomingCallEnded(callStart, now)
                    listener.onCallDisconnected(now)
                }
                else -> listener.onOutgoingCallEnded(now)
            }
        }
        lastState = state
    }

    companion object {
        @JvmStatic
        fun createIntentFilter() = IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
    }
}
