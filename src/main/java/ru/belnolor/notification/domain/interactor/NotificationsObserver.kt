package ru.belnolor.notification.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.deli_notifications.domain.entity.Notification

interface NotificationsObserver {
    /**
     * Pushes received from now on; earlier ones are not replayed.
     */
    fun getNotifications(): Flow<Notification>
}
