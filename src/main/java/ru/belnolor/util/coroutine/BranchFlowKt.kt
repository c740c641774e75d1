package ru.belnolor.util.coroutine

import kotlinx.coroutines.flow.Flow

/**
 * Wraps the [Flow] into a [KeyObserver] that passes its values to [observer], keyed by [keySelector].
 * If the [Flow] already is a [KeyObserver] with the same [keySelector], it is returned as is.
 *
 * @param keySelector selects the key of a value.
 * @param observer receives the values of the [Flow].
 */
fun <T> Flow<T>.observeKeyed(
    keySelector: T.() -> Any?,
    observer: (T) -> Unit
): Flow<T> {
    // An existing KeyObserver is reused only for an equal keySelector. Then the new observer is
    // not attached.
    val existed = (this as? KeyObserver<T, *>)
        ?.takeIf { it.keySelector == keySelector && it.keyEquality == it.keyEquality }
    return existed ?: KeyObserver<T, Any>(
        upstream = this,
        actionBlock = observer,
        keySelector = keySelector
    )
}
