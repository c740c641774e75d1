package ru.belnolor.settings.domain.error

/**
 * The server sent a profile status code the app does not know.
 */
class IllegalProfileStatusException : IllegalStateException()
