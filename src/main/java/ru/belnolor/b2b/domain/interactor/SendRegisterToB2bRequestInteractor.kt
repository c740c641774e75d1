/*
 * Sends a business-account request for an INN and returns an optional toast.
 */
package ru.belnolor.b2b.domain.interactor

import ru.belnolor.common.domain.entity.ToastNotificationUiBlock

interface SendRegisterToB2bRequestInteractor {
    suspend fun sendRequest(inn: String): ToastNotificationUiBlock?
}
