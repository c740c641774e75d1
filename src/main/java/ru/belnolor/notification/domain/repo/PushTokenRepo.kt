package ru.belnolor.notification.domain.repo

/**
 * The last push token the push service gave, null before the first one.
 */
interface PushTokenRepo {
    var pushToken: String?
}
