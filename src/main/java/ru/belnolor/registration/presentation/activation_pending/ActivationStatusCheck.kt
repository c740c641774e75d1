package ru.belnolor.registration.presentation.activation_pending

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.registration.domain.analytics.ActivationPendingEvents
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.coroutine.launchWithErrorStrategy

/**
 * Asks for the profile status (on [dispatcher]) for the activation wait: any status other than the
 * wait itself opens its own registration page; an active account goes on to the map.
 */
internal fun CoroutineScope.checkActivationStatus(
    profileInteractor: GetProfileInteractor,
    dispatcher: CoroutineDispatcher,
    coordinator: Coordinator<RegPath>,
    analytics: Analytics,
    events: ActivationPendingEvents,
) = launchWithErrorStrategy({
    val status = withContext(dispatcher) { profileInteractor.getActualProfile().userData.status }
    when (status) {
        ProfileStatus.ACTIVATION_PENDING -> Unit
        ProfileStatus.ACTIVE -> {
            analytics.logEvent(events.pendingActivationCompleted())
            coordinator.navigate(RegPath.Main)
        }
        else -> coordinator.navigate(RegPath.RegistrationPage(status))
    }
})
