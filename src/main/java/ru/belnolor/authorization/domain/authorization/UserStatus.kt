package ru.belnolor.authorization.domain.authorization

/**
 * Where a signed-in user goes next, from the profile status.
 */
enum class UserStatus {
    ACTIVE,
    NEED_REGISTRATION,
    NEED_MERGE_DUPLICATE,
    DENY,
}
