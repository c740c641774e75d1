/*
 * Contract that exposes a Boolean flow, with setters for visible and closing flags.
 */
package ru.belnolor.car.domain.interactor

import kotlinx.coroutines.flow.Flow

interface CarCloseNotificator {
    fun initialize(): Flow<Boolean>
    fun setVisible(isVisible: Boolean)
    fun setClosing(isClosing: Boolean)
}
