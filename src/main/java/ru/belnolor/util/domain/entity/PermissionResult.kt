/*
 * Models the outcome of a permission request as one of three singletons: allowed, denied, or
 * denied forever.
 */
package ru.belnolor.util.domain.entity

sealed class PermissionResult {
    object Allowed : PermissionResult()
    object Denied : PermissionResult()
    object DeniedForever : PermissionResult()
}
