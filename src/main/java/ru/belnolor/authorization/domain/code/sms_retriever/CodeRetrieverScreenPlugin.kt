/*
 * Ties an SMS code retriever to a screen's lifecycle: creation calls its onCreate, and destruction
 * calls stop. The retriever comes from a provider function that is called again on each event.
 */
package ru.belnolor.authorization.domain.code.sms_retriever

import androidx.lifecycle.LifecycleOwner

import ru.belnolor.util.android.plugins.ScreenPlugin

class CodeRetrieverScreenPlugin(
    private val smsCodeRetrieverLifecycle: () -> SmsCodeRetrieverLifecycle
) : ScreenPlugin {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        smsCodeRetrieverLifecycle().onCreate()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        smsCodeRetrieverLifecycle().stop()
    }
}
