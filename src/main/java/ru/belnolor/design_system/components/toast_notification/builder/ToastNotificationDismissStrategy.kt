package ru.belnolor.design_system.components.toast_notification.builder

/**
 * Ways a shown toast goes away; a toast applies every strategy in its list.
 */
sealed interface ToastNotificationDismissStrategy {

    /** Hides the toast [millis] after it was shown. */
    data class Timeout(val millis: Long) : ToastNotificationDismissStrategy

    /** A tap on the toast hides it (after its click is reported). */
    data object Click : ToastNotificationDismissStrategy

    /** The close icon hides the toast. */
    data object CloseIcon : ToastNotificationDismissStrategy

    companion object {

        const val DEFAULT_TIMEOUT_MS = 3_000L
        const val ACTION_TIMEOUT_MS = 5_000L

        fun defaultStrategies(): List<ToastNotificationDismissStrategy> = listOf(Timeout(DEFAULT_TIMEOUT_MS), Click)

        fun createDefault(): List<ToastNotificationDismissStrategy> = defaultStrategies()

        /** A toast with a close icon stays until it is closed or tapped. */
        fun actionIconStrategies(): List<ToastNotificationDismissStrategy> = listOf(CloseIcon, Click)

        /** A toast with an action button gives the user longer to reach it. */
        fun actionButtonStrategies(): List<ToastNotificationDismissStrategy> = listOf(Timeout(ACTION_TIMEOUT_MS), Click)
    }
}
