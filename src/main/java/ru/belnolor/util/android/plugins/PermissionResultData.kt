package ru.belnolor.util.android.plugins

import ru.belnolor.util.android.data.permission.PermissionData

typealias PermissionResultFun = (PermissionData) -> Unit

/**
 * Receives the results of one permission request.
 */
interface PermissionResultData {
    fun onPermissionsResult(permissions: List<PermissionData>)
}

/**
 * Hands each permission of the request to [onResult], one by one.
 */
class SinglePermissionResult(private val onResult: PermissionResultFun) : PermissionResultData {
    override fun onPermissionsResult(permissions: List<PermissionData>) {
        permissions.forEach(onResult)
    }
}

/**
 * Hands the whole request's results to [onResult] at once.
 */
class MultiplePermissionResult(
    private val onResult: (List<PermissionData>) -> Unit,
) : PermissionResultData {
    override fun onPermissionsResult(permissions: List<PermissionData>) {
        onResult(permissions)
    }
}
