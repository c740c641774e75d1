package ru.belnolor.restrictions.domain.entity

import ru.belnolor.restrictions.navigation.RestrictionsFlow

/**
 * Статус проверки ограничений для потока [flow]
 */
data class RestrictionsState(
    val flow: RestrictionsFlow,
    val status: RestrictionsStatus,
)
