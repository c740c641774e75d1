package ru.belnolor.common.domain.exceptions

/**
 * The session is no longer valid; the user must sign in again.
 */
class AuthenticationException : ApplicationDataException()
