// Stand-in for the map SDK's core (ru.alneria.sdk, a 2GIS-style SDK whose native library can't run
// here): the SDK context, native-object base, logging, futures, channels and start-up options.
package ru.alneria.sdk

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue
import java.util.concurrent.Executor
import ru.alneria.sdk.map.GlobalMapOptions
import ru.alneria.sdk.platform.AudioDriver
import ru.alneria.sdk.platform.HttpClient
import ru.alneria.sdk.positioning.LocationSource
import ru.alneria.sdk.positioning.MagneticHeadingSource

/** The SDK context; also holds the platform location and heading sources registered for it. */
class Context internal constructor(val appContext: android.content.Context) {
    internal var locationSource: LocationSource? = null
    internal var magneticSource: MagneticHeadingSource? = null
}

/** Owner of a native handle; closing releases it. */
open class NativeObject(internal val _nativePtr: Long) : AutoCloseable {
    var isClosed: Boolean = false
        private set

    override fun close() {
        isClosed = true
    }
}

enum class LogLevel { VERBOSE, INFO, WARNING, ERROR, FAULT }

data class LogMessage(val level: LogLevel, val text: String, val file: String, val line: Int)

interface LogSink {
    fun write(message: LogMessage)
}

data class LogOptions(val level: LogLevel, val sink: LogSink? = null)

/** Routes SDK messages at or above the configured level to the sink. */
internal object Logger {
    private var options = LogOptions(LogLevel.WARNING)

    fun init(logOptions: LogOptions) {
        options = logOptions
    }

    fun log(level: LogLevel, text: String, file: String = "", line: Int = 0) {
        if (level >= options.level) options.sink?.write(LogMessage(level, text, file, line))
    }
}

enum class PersonalDataCollectionConsent { GRANTED, REVOKED }

data class WeekTime(val weekDay: Int, val time: DayTime)

class HttpOptions

class VendorConfig

data class VendorAppInfo(val bundleId: String, val version: String)

data class KeyFromAsset(val path: String)

data class KeySource(val value: KeyFromAsset)

class SystemCertificate

data class CertificateFromAsset(val path: String)

class Certificate private constructor(val value: Any) {
    constructor(system: SystemCertificate) : this(system as Any)
    constructor(asset: CertificateFromAsset) : this(asset as Any)

    companion object
}

internal var defaultExecutor: Executor = Executor { it.run() }
    private set

internal fun setDefaultExecutor(executor: Executor) {
    defaultExecutor = executor
}

internal var globalApplicationContext: android.content.Context? = null
    private set

internal fun setGlobalApplicationContext(context: android.content.Context) {
    globalApplicationContext = context.applicationContext ?: context
}

internal object Global {
    @Suppress("UNUSED_PARAMETER", "FunctionName")
    fun `$createContext`(
        appContext: android.content.Context,
        appInfo: VendorAppInfo,
        httpClient: HttpClient?,
        audioDriver: AudioDriver?,
        httpOptions: HttpOptions,
        logOptions: LogOptions,
        vendorConfig: VendorConfig,
        keySource: KeySource,
        dataCollectConsent: PersonalDataCollectionConsent,
        mapOptions: GlobalMapOptions,
    ): Context = Context(appContext)
}

/**
 * Result of an asynchronous SDK call. Here every result is known when the future is made, so
 * callbacks run on the default executor right away.
 */
class Future<T> internal constructor(private val result: Result<T>) {
    fun onResult(callback: (T) -> Unit) {
        onComplete(callback) {}
    }

    fun onComplete(resultCallback: (T) -> Unit, errorCallback: (Exception) -> Unit) {
        defaultExecutor.execute {
            result.fold(resultCallback) { errorCallback(it as? Exception ?: RuntimeException(it)) }
        }
    }

    internal fun get(): T = result.getOrThrow()

    companion object {
        internal fun <T> of(value: T) = Future(Result.success(value))
    }
}

suspend fun <T> Future<T>.await(): T = get()

interface Channel<T> {
    fun connect(executor: Executor, callback: (T) -> Unit): AutoCloseable

    fun connect(callback: (T) -> Unit): AutoCloseable = connect(defaultExecutor, callback)
}

/** A channel that keeps its last value and sends it to each new subscriber first. */
class StatefulChannel<T> internal constructor(initial: T) : Channel<T> {
    private val connections = mutableListOf<Pair<Executor, (T) -> Unit>>()

    var value: T = initial
        private set

    internal fun send(newValue: T) {
        value = newValue
        connections.toList().forEach { (executor, callback) -> executor.execute { callback(newValue) } }
    }

    override fun connect(executor: Executor, callback: (T) -> Unit): AutoCloseable {
        val connection = executor to callback
        connections += connection
        executor.execute { callback(value) }
        return AutoCloseable { connections.remove(connection) }
    }
}

internal class ConnectionImpl<T>(
    private val channel: ChannelImpl<T>,
    private val executor: Executor,
    private val callback: (T) -> Unit,
) : AutoCloseable {
    fun addValue(value: T) = executor.execute { callback(value) }

    override fun close() = channel.disconnect(this)
}

internal interface Cleanable {
    fun clean()
}

internal class CleanableRefList {
    private val refs = mutableSetOf<CleanableRef>()

    @Synchronized fun add(ref: CleanableRef) = refs.add(ref)

    @Synchronized fun remove(ref: CleanableRef) = refs.remove(ref)
}

/** Runs [action] once [obj] has been collected; the list keeps the reference itself alive. */
internal class CleanableRef(
    obj: Any,
    queue: ReferenceQueue<Any>,
    private val action: () -> Unit,
    private val list: CleanableRefList,
) : PhantomReference<Any>(obj, queue), Cleanable {
    init {
        list.add(this)
    }

    override fun clean() {
        if (list.remove(this)) action()
    }
}
