// Stand-in for the fingerprint collector's listener to app installs and removals (not in this
// source tree): each one resets its listener.
package fingerprint.collect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class PackageChangeReceiver(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun reset()
    }

    override fun onReceive(context: Context, intent: Intent) = listener.reset()

    companion object {
        @JvmStatic
        fun createIntentFilter() = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
    }
}
