package ru.belnolor.challenge_shaker.domain.interactor

/**
 * Публикует события о шейкере за пределы фичи
 */
interface ChallengeShakerPublisher {

    /**
     * Установить доступность шейкера
     */
    fun setAvailable(isAvailable: Boolean)

    /**
     * Очистить данные шейкера и отправить событие о восстановлении его доступности
     */
    fun reset()
}
