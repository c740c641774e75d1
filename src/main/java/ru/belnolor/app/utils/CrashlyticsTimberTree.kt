package ru.belnolor.app.utils

import android.util.Log
import ru.belnolor.util.domain.Crashlytics
import timber.log.Timber

/**
 * Timber tree that sends error level logs to [Crashlytics]
 */
class CrashlyticsTimberTree(private val crashlytics: Crashlytics) : Timber.Tree() {
    /**
     * Tag is ignored; only the message and throwable reach Crashlytics.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ERROR) {
            // Only ERROR priority is recorded. The message is wrapped in a new Throwable with the
            // original as its cause, so a stack trace is sent even when t is null.
            crashlytics.recordException(Throwable(message, t))
        }
    }
}
