/*
 * Read side for the start-app blocker step: the current step, a blocking check, and a flow of
 * steps.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.StartAppBlockerStep

interface StartAppBlockerStepObserver {

    fun getCurrentStep(): StartAppBlockerStep

    fun isBlocking(): Boolean

    fun observeSteps(): Flow<StartAppBlockerStep>
}
