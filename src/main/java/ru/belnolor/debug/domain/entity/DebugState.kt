/*
 * Three debug states: loading, failed with its Throwable, or data ready.
 */
package ru.belnolor.debug.domain.entity

internal sealed class DebugState {
    object Loading : DebugState()
    data class Error(val error: Throwable) : DebugState()
    object Data : DebugState()
}
