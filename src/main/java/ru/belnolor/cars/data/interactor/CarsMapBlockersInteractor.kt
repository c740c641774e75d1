/*
 * Keeps the current map blocker in a state flow that starts as null. Once Stop is stored, it acts
 * as a latch that only Start can replace.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.interactor.CarsMapBlockersObserver
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher

@Deprecated(message = "")
internal class CarsMapBlockersInteractor : CarsMapBlockersPublisher, CarsMapBlockersObserver {

    private val blockerLazy = lazy { MutableStateFlow<CarsMapBlocker?>(null) }
    private val blockerState by blockerLazy

    private val isStopped: Boolean get() = blockerState.value == CarsMapBlocker.Stop

    override fun observeBlockers(): Flow<CarsMapBlocker?> = blockerState

    override fun publish(blocker: CarsMapBlocker) {
        // For example, after Stop a publish of any blocker other than Start is dropped, and
        // publishing Start then lets later blockers through again.
        if (blocker != CarsMapBlocker.Start && isStopped) return
        blockerState.value = blocker
    }

    override fun get(): CarsMapBlocker? = blockerState.value

    /**
     * Null counts as not running, so this is true only for a stored blocker other than Stop.
     */
    override fun isRunning() = get()?.let { it != CarsMapBlocker.Stop } == true

}
