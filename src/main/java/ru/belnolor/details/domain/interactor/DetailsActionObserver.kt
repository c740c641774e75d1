package ru.belnolor.details.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.common.domain.entity.UiBlockAction

/**
 * Read side of the details action stream: the actions clicked in a details sheet.
 */
interface DetailsActionObserver {
    fun observe(): Flow<UiBlockAction>
}
