/*
 * Lets a screen collect the results constructor sheets hand back, of any kind.
 */
package ru.belnolor.constructor.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.constructor.domain.entity.ConstructorResult

interface ConstructorResultObserver {
    fun observeResults(): Flow<ConstructorResult>
}
