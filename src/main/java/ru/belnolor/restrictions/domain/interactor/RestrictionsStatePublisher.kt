/*
 * Accepts one restriction check state, which pairs a flow with its status, per call.
 */
package ru.belnolor.restrictions.domain.interactor

import ru.belnolor.restrictions.domain.entity.RestrictionsState

/**
 * Публикует статус проверки ограничений
 */
interface RestrictionsStatePublisher {
    fun publish(state: RestrictionsState)
}
