/*
 * Answers synchronously whether the profile held by the profile interactor belongs to a B2B
 * account.
 */
package ru.belnolor.settings.domain.interactor.user

import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.util.extensions.orFalse

internal class IsUserB2BStatusInteractorImpl(
    private val getProfileInteractor: GetProfileInteractor,
) : IsUserB2bStatusInteractor {

    override fun isUserB2b(): Boolean {
        // Reads the profile through the non-suspending getProfile. A null profile, user data or
        // flag is turned into a Boolean by orFalse.
        return getProfileInteractor.getProfile()?.userData?.isB2b.orFalse()
    }
}
