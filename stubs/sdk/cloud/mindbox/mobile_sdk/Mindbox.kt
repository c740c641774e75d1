// Stand-in for the Mindbox SDK (cloud.mindbox:mobile-sdk is not served here). Only the members
// the app calls, under the minified names it calls them by: init (P), log level (b0), device
// UUID subscription (f0), push token (j0), push received (X) and clicked (W), and async
// operations. Nothing leaves the device; the state is kept in memory so a test can read it.
package cloud.mindbox.mobile_sdk

import android.content.Context
import cloud.mindbox.mobile_sdk.logger.Level
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object Mindbox {

    data class Operation(val name: String, val body: Any)

    var configuration: MindboxConfiguration? = null
        private set
    var logLevel: Level? = null
        private set
    var pushToken: String? = null
        private set
    var deviceUuid: String? = null
        private set

    val operations = CopyOnWriteArrayList<Operation>()
    val receivedPushes = CopyOnWriteArrayList<String>()
    val clickedPushes = CopyOnWriteArrayList<Pair<String, String>>()

    private val uuidSubscribers = mutableMapOf<String, (String) -> Unit>()

    /** Initialises the SDK; subscribers waiting for the device UUID get it now, once. */
    fun P(context: Context, configuration: MindboxConfiguration, pluginList: List<*>) {
        this.configuration = configuration
        val uuid = deviceUuid ?: UUID.randomUUID().toString().also { deviceUuid = it }
        synchronized(uuidSubscribers) { uuidSubscribers.values.toList().also { uuidSubscribers.clear() } }.forEach { it(uuid) }
    }

    fun b0(level: Level) {
        logLevel = level
    }

    /** Calls [subscription] once with the device UUID, now or when it is known; returns the subscription id. */
    fun f0(subscription: (String) -> Unit): String {
        val id = UUID.randomUUID().toString()
        deviceUuid?.let(subscription) ?: synchronized(uuidSubscribers) { uuidSubscribers[id] = subscription }
        return id
    }

    fun j0(context: Context, token: String) {
        pushToken = token
    }

    fun X(context: Context, uniqKey: String) {
        receivedPushes += uniqKey
    }

    fun W(context: Context, uniqKey: String, buttonUniqKey: String) {
        clickedPushes += uniqKey to buttonUniqKey
    }

    fun executeAsyncOperation(context: Context, operationSystemName: String, operationBody: Any) {
        operations += Operation(operationSystemName, operationBody)
    }
}
