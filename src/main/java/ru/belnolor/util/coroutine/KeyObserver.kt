/*
 * Forwards every upstream value unchanged and runs actionBlock on values whose non-null key
 * differs from the previous key; lastKey lives on the instance, so repeated collections share it.
 */
package ru.belnolor.util.coroutine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes all upstream values through and calls [actionBlock] whenever the selected key changes.
 */
internal class KeyObserver<T, B>(
    private val upstream: Flow<T>,
    private val actionBlock: (T) -> Unit,
    val keySelector: (T) -> B?
) : Flow<T> {

    private companion object {
        /**
         * Only hash codes are compared, and null counts as 0.
         */
        private fun hashCodesEqual(a: Any?, b: Any?): Boolean =
            ((a?.hashCode() ?: 0) == (b?.hashCode() ?: 0))
    }

    private var lastKey: B? = null
    val keyEquality:  (B, B?) -> Boolean = { a, b -> hashCodesEqual(a, b) }

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect {
            val key = keySelector(it)

            // A null key is stored without action, so the next non-null key always fires.
            if (lastKey == null || !keyEquality(lastKey!!, key)) {
                lastKey = key
                if (key != null) {
                    actionBlock(it)
                }
            }

            collector.emit(it)
        }
    }
}
