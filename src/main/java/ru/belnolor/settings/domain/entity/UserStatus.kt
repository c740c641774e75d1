package ru.belnolor.settings.domain.entity

/**
 * Where the app sends the user after start or sign-in.
 */
enum class UserStatus {
    UNAUTHORIZED,
    ACTIVE,
    DENY,
    NEED_REGISTRATION,
    NEED_MERGE_DUPLICATE,
}
