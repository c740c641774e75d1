package ru.belnolor.car.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.common.domain.entity.UiBlockAction

/** Actions clicked on the rent stop sheet. */
interface RentStopActionObserver {
    fun observe(): Flow<UiBlockAction>
}
