package ru.belnolor.core.viewmodel.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Создает [MutableStateFlow] с начальным значением.
 */
inline fun <reified T> createStateFlowOf(initialValue: T) = MutableStateFlow(initialValue)

/**
 * Создает флоу специального типа [T].
 */
fun <T> createStateFlow(initialValue: T) = MutableStateFlow(value = initialValue)

/**
 * Вызывает [s] для каждого значения флоу в `lifecycleScope` владельца [owner].
 */
fun <T> MutableSharedFlow<T>.observeNotNull(owner: LifecycleOwner, s: (T) -> Unit) {
    // Collection is tied to lifecycleScope. It keeps running while the owner is stopped and ends
    // only when the owner is destroyed.
    onEach { s(it) }
        .launchIn(owner.lifecycleScope)
}

/**
 * Создает мутабельный [MutableSharedFlow] без replay и с неограниченным буфером,
 * чтобы `emit` не приостанавливался.
 */
fun <T : Any> createSharedFlow() = MutableSharedFlow<T>(
    replay = 0,
    extraBufferCapacity = Int.MAX_VALUE,
)
