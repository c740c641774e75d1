package ru.belnolor.core.viewmodel.extensions

import androidx.lifecycle.MutableLiveData
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.ViewPayload

/**
 * The current payload.
 */
operator fun <T> ViewPayload<T>.invoke(): T = value

/**
 * Replaces the payload with what [block] derives from it (typically a copy).
 */
fun <T> ViewPayload<T>.mutate(block: T.() -> T) {
    value = value.block()
}

/**
 * Replaces the state with what [block] derives from it; a LiveData holding null stays null.
 */
fun <T : Any> MutableLiveData<T>.mutate(block: T.() -> T) {
    value = value?.block()
}

/**
 * Sends a single event to the observer.
 */
fun <T> SingleLiveEvent<T>.emit(event: T) {
    value = event
}

/**
 * Replaces the payload with what [block] derives from the current one, passed as its argument.
 */
fun <T> ViewPayload<T>.updateChecked(block: (T) -> T) {
    value = block(value)
}
