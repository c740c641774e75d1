package ru.belnolor.maas.presentation.data

import ru.belnolor.components.error.UiError

/** One-off effects of the MaaS screen. */
sealed class MaasViewCommand {
    object GeoPermissionRequired : MaasViewCommand()
    data class ShowError(val styleParams: UiError, val onActionClick: (String?) -> Unit) : MaasViewCommand()
}
