package ru.belnolor.settings.domain.entity

/**
 * The user's profile as the whole app reads it; region is null when the server sends none.
 */
data class Profile(
    val region: Region?,
    val userData: UserData,
    val uiData: ProfileUiData,
    val userFeatures: UserFeatures,
) {
    val features: UserFeatures get() = userFeatures
}
