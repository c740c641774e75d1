package ru.belnolor.restrictions.domain.interactor

import kotlinx.coroutines.flow.Flow

/**
 * Идентификаторы действий, выбранных пользователем в ограничениях
 */
interface RestrictionsActionObserver {
    fun observe(): Flow<String>
}
