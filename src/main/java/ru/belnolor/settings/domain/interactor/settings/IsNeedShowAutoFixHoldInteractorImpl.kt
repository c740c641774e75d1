/*
 * Reads the auto-fix hold flag from the settings of the loaded profile.
 */
package ru.belnolor.settings.domain.interactor.settings

import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor

/**
 * Only a flag that is exactly true gives true; a missing profile, missing settings or a null flag
 * all give false.
 */
internal class IsNeedShowAutoFixHoldInteractorImpl(
    private val getProfileInteractor: GetProfileInteractor,
) : IsNeedShowAutoFixHoldInteractor {

    /**
     * False while no profile is loaded.
     */
    override fun isNeedShowAutoFixHold(): Boolean =
        getProfileInteractor.getUserData()?.settings?.isNeedShowAutoFixHold == true
}
