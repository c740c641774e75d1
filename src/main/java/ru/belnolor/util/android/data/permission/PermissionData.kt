package ru.belnolor.util.android.data.permission

/**
 * The answer for one requested permission.
 */
data class PermissionData(
    val permission: String,
    val status: PermissionStatus,
)
