package ru.belnolor.core.viewmodel

/**
 * Контейнер для payload во вьюхах
 */
data class ViewPayload<T>(
    var value: T
)
