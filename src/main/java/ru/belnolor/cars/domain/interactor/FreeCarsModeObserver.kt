/*
 * Reads the FreeCarsMode, one of NotAllowed, Off, AwaitingOn and On, either as a flow or as a
 * snapshot.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.FreeCarsMode

interface FreeCarsModeObserver {
    fun observe(): Flow<FreeCarsMode>
    fun get(): FreeCarsMode
}
