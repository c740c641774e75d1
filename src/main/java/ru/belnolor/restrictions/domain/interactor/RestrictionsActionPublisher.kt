package ru.belnolor.restrictions.domain.interactor

/**
 * Обработчик действий пользователя
 */
interface RestrictionsActionPublisher {
    /**
     * Обработать действие
     *
     * @param actionId идентификатор действия
     */
    fun publishAction(actionId: String)
}
