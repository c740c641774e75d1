package ru.belnolor.restrictions.domain.entity

/**
 * Статус загрузки ограничений
 */
sealed class RestrictionsStatus {

    /**
     * В процессе загрузки
     */
    object Loading : RestrictionsStatus()

    /**
     * Все ограничения пройдены
     */
    object Passed : RestrictionsStatus()

    /**
     * Одно или несколько ограничений не пройдены
     */
    object Rejected : RestrictionsStatus()

    /**
     * В обработке пользовательского действия
     */
    object Requested : RestrictionsStatus()

    /**
     * Произошла ошибка
     */
    object Error : RestrictionsStatus()
}
