/*
 * Placeholder SMS code retriever for Huawei builds. Every lifecycle and listening call does
 * nothing, and the code flow starts at null and is never set.
 */
package ru.belnolor.authorization.domain.code.sms_retriever

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Заглушка для Huawei
 */
internal class CodeRetrieverHms : CodeRetriever, SmsCodeRetrieverLifecycle {

    override fun startListening() {
        // Huawei is not supported
    }

    private val stateFlowLazy = lazy { createStateFlow() }
    private val stateFlow get() = stateFlowLazy.value

    override fun observeCode(): Flow<String> {
        // Nulls are filtered out, so collectors receive nothing and stay suspended.
        return stateFlow.mapNotNull { it }
    }

    override fun onCreate() {
        // Huawei is not supported
    }

    override fun stop() {
        // Huawei is not supported
    }

    private fun createStateFlow(): MutableStateFlow<String?> {
        return MutableStateFlow(null)
    }
}
