// Stand-in for the map SDK's platform layer (ru.alneria.sdk.platform): executors, locales and the
// hooks the native library would call back into.
package ru.alneria.sdk.platform

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import ru.alneria.sdk.Context

/** User-supplied HTTP transport; the stand-in has no network of its own. */
interface HttpClient

/** User-supplied audio output. */
interface AudioDriver

/** Runs tasks on the main thread; tasks already on it run at once. */
object UiThreadExecutor : Executor {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun execute(command: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) command.run() else handler.post(command)
    }
}

/** Tells the SDK when the system is short of memory, so cached tiles can be dropped. */
class LowMemoryHandler {
    var lowMemoryCount = 0
        private set

    fun register(context: android.content.Context) {
        context.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) = Unit
            override fun onConfigurationChanged(newConfig: Configuration) = Unit
            @Deprecated("Deprecated in Java")
            override fun onLowMemory() {
                lowMemoryCount++
            }
        })
    }
}

data class Locale(val language: String, val region: String?) {
    companion object {
        /** Parses a BCP 47 tag such as "ru" or "en-US"; null when it has no language. */
        @JvmStatic
        fun makeLocale(tag: String): Locale? {
            val parts = tag.replace('_', '-').split('-').filter { it.isNotBlank() }
            val language = parts.firstOrNull()?.takeIf { it.all(Char::isLetter) } ?: return null
            return Locale(language.lowercase(), parts.getOrNull(1)?.uppercase())
        }
    }
}

class LocaleManager internal constructor() {
    var locales: List<Locale> = emptyList()
        private set

    fun overrideLocales(locales: List<Locale>) {
        this.locales = locales
    }
}

object PlatformGlobal {
    private val managers = mutableMapOf<Context, LocaleManager>()

    @JvmStatic
    fun getLocaleManager(context: Context): LocaleManager = managers.getOrPut(context) { LocaleManager() }
}
