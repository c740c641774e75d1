// Stand-in for the Mindbox SDK's configuration (cloud.mindbox:mobile-sdk is not served here):
// holds what the app's builder call sets; the two flags keep the minified setter names n and m.
package cloud.mindbox.mobile_sdk

import android.content.Context

class MindboxConfiguration private constructor(
    val domain: String,
    val endpointId: String,
    val flagN: Boolean,
    val flagM: Boolean,
) {
    class Builder(context: Context, private val domain: String, private val endpointId: String) {
        private var flagN = true
        private var flagM = false

        fun n(value: Boolean) = apply { flagN = value }

        fun m(value: Boolean) = apply { flagM = value }

        fun build() = MindboxConfiguration(domain, endpointId, flagN, flagM)
    }
}
