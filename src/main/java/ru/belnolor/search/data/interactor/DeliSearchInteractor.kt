package ru.belnolor.search.data.interactor

import ru.belnolor.search.data.api.SearchApi
import ru.belnolor.search.data.dto.AutoChooseChangeRequest
import ru.belnolor.search.domain.interactor.AutoChooseCarStateProvider
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor

/**
 * The "auto choose car" switch: read from the profile's settings, written to the server.
 */
class DeliSearchInteractor(
    private val api: SearchApi,
    private val profileInteractor: GetProfileInteractor,
) : AutoChooseCarStateProvider {

    fun isCarSwitchChecked(): Boolean =
        profileInteractor.getUserData()?.settings?.autoChooseCar ?: false

    /**
     * Saves the switch and reloads the profile, so [isCarSwitchChecked] reads the saved value.
     */
    suspend fun setCarSwitch(enabled: Boolean) {
        api.changeAutoChoose(AutoChooseChangeRequest(enabled))
        profileInteractor.getActualProfile()
    }

    override fun isEnabled(): Boolean = isCarSwitchChecked()
}
