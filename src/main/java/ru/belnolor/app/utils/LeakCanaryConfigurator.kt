/*
 * Declares a body-less class constructed from two boolean flags.
 */
package ru.belnolor.app.utils

class LeakCanaryConfigurator(
    isEnable: Boolean,
    isAllowedForRequestNotifications: Boolean
)
