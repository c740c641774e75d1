/*
 * Three singleton states: start allowed, wait for damage upload, or retry it.
 */
package ru.belnolor.review.domain.entity

sealed class StartRideStatus {
    object Allowed : StartRideStatus()
    object WaitForDamagesUpload : StartRideStatus()
    object RetryDamagesUpload : StartRideStatus()
}
