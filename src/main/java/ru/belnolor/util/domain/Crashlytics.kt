/*
 * Declares crash reporting: tagging reports with a nullable user id and recording throwables.
 */
package ru.belnolor.util.domain

interface Crashlytics {
    fun setUserId(userId: String?)
    fun recordException(error: Throwable)
}
