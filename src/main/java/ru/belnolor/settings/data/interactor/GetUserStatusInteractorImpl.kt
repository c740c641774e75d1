/*
 * Turns the current session into a UserStatus. A missing or blank token returns UNAUTHORIZED at
 * once, with no profile request and no event. Otherwise the profile is loaded, a customer event
 * with the timezone is sent, and the profile's status is mapped onto the four remaining UserStatus
 * values.
 */
package ru.belnolor.settings.data.interactor

import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.mindbox.MindboxOperations
import ru.belnolor.network.TokenProvider
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.entity.UserStatus
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.domain.interactor.profile.GetUserStatusInteractor

@StabilityInferred(parameters = 0)
internal class GetUserStatusInteractorImpl(
    private val tokenProvider: TokenProvider,
    private val profileInteractor: GetProfileInteractor,
    private val mindboxOperations: MindboxOperations,
) : GetUserStatusInteractor {

    override suspend fun getUserStatus(): UserStatus {
        // A null token is treated like an empty one, so both null and whitespace-only tokens count
        // as logged out.
        val tokenExists = tokenProvider.getToken().orEmpty().isNotBlank()
        if (!tokenExists) {
            return UserStatus.UNAUTHORIZED
        }
        val profile = profileInteractor.getActualProfile(init = true)
        // Runs only after the profile call returns, so the event is not sent if that call throws.
        mindboxOperations.sendCustomerEventWithTimezone()
        // Any other profile status, such as SUSPENDED or NEED_NEW_AGREEMENT, falls to
        // NEED_REGISTRATION.
        return when (profile.userData.status) {
            ProfileStatus.DENY -> UserStatus.DENY
            ProfileStatus.ACTIVE -> UserStatus.ACTIVE
            ProfileStatus.DUPLICATED_ACCOUNT -> UserStatus.NEED_MERGE_DUPLICATE
            else -> UserStatus.NEED_REGISTRATION
        }
    }
}
