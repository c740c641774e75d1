/*
 * Placeholder retriever for builds with neither Google nor Huawei services. All of its calls do
 * nothing, and observeCode never emits a code.
 */
package ru.belnolor.authorization.domain.code.sms_retriever

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Заглушка для не gms или huawei сборок
 */
class CodeRetrieverUniversal : CodeRetriever, SmsCodeRetrieverLifecycle {

    override fun startListening() {
        // empty
    }

    private val stateFlowLazy = lazy { createStateFlow() }
    private val stateFlow get() = stateFlowLazy.value

    override fun observeCode(): Flow<String> {
        // The backing StateFlow stays null, so mapNotNull suppresses every value and collection
        // suspends indefinitely.
        return stateFlow.mapNotNull { it }
    }

    override fun onCreate() {
        // empty
    }

    override fun stop() {
        // empty
    }

    private fun createStateFlow(): MutableStateFlow<String?> {
        return MutableStateFlow(null)
    }
}
