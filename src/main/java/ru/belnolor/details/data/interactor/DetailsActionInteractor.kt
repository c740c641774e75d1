/*
 * Backs both the publish and the observe side of details actions with one injected
 * MutableSharedFlow, so actions published here reach the collectors of observe.
 */
package ru.belnolor.details.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.details.domain.interactor.DetailsActionObserver
import ru.belnolor.details.domain.interactor.DetailsActionPublisher

class DetailsActionInteractor(
    private val actions: MutableSharedFlow<UiBlockAction>,
) : DetailsActionPublisher, DetailsActionObserver {

    override fun publish(action: UiBlockAction) {
        // tryEmit never suspends; its false result, when the flow cannot take the action, is
        // ignored.
        actions.tryEmit(action)
    }

    override fun observe(): Flow<UiBlockAction> = actions
}
