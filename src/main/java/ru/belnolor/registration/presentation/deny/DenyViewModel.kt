/*
 * Builds the deny screen from the profile's user data. Title and subtitle come from that data,
 * with resource fallbacks, while isMapEnabled picks both the button label and where continuing
 * goes.
 */
package ru.belnolor.registration.presentation.deny

import androidx.lifecycle.MutableLiveData
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.registration.R
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.ResourceManager

class DenyViewModel(
    profileInteractor: GetProfileInteractor,
    private val resourceManager: ResourceManager,
    private val coordinator: Coordinator<RegPath>,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * The profile is read once, when the view model is built; a missing profile gives null
     * userData.
     */
    private val payload = createViewPayload<DenyViewPayload>(
        DenyViewPayload(
            profileInteractor.getProfile()?.userData,
        ),
    )

    val state = MutableLiveData<DenyViewState?>().apply {
        val userData = payload.value.userData
        // With null userData, the title falls back to a resource string and the subtitle is empty.
        val title = userData?.reasonTitle ?: resourceManager.getString(R.string.a)
        val subtitle = userData?.reasonText ?: ""
        val buttonText = resourceManager.getString(
            if (userData?.isMapEnabled == true) R.string.o0 else R.string.C
        )

        value = DenyViewState(title, subtitle, buttonText)
    }

    /**
     * This repeats the button-label check so the label matches the destination: true goes to Main,
     * while false or null goes to Logout.
     */
    fun onContinue() {
        if (payload.value.userData?.isMapEnabled == true) coordinator.navigate(RegPath.Main) else coordinator.navigate(
            RegPath.Logout
        )
    }
}
