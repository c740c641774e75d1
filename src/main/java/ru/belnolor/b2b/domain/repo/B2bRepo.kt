package ru.belnolor.b2b.domain.repo

import ru.belnolor.common.domain.entity.ToastNotificationUiBlock

interface B2bRepo {
    /**
     * Returns the toast the server sends on success, or null.
     */
    suspend fun submitRequest(inn: String): ToastNotificationUiBlock?

    suspend fun changeUserType(isB2b: Boolean)
}
