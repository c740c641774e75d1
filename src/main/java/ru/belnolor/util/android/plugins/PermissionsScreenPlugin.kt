/*
 * Requests runtime permissions through an ActivityResultCaller and turns the granted map into a
 * PermissionData list for the result handler. The launcher is registered in onCreate and dropped
 * in onDestroy. Each denied permission is split into Denied or DeniedForever by asking the
 * caller's activity whether a rationale should be shown. The secondary constructor wraps a single
 * callback in SinglePermissionResult and always serves the given caller.
 */
package ru.belnolor.util.android.plugins

import android.app.Activity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.android.domain.PermissionsChecker

class PermissionsScreenPlugin(
    private val resultCallerProvider: () -> ActivityResultCaller,
    private val permissionResult: PermissionResultData,
) : ScreenPlugin {

  constructor(
      activity: () -> Any,
      resultCaller: ActivityResultCaller,
      permissionsChecker: PermissionsChecker,
      onPermissionResult: PermissionResultFun,
  ) : this(
    resultCallerProvider = { resultCaller },
    permissionResult = SinglePermissionResult(onPermissionResult),
  )

  /**
   * Null before onCreate and after onDestroy. In those periods requestPermissions launches nothing
   * and no result arrives.
   */
  private var resultLauncher: ActivityResultLauncher<Array<String>>? = null

  fun requestPermission(permission: String) {
    requestPermissions(listOf(permission))
  }

  /**
   * Each call launches one system dialog for the whole list.
   */
  fun requestPermissions(permissions: List<String>) {
    resultLauncher?.launch(permissions.toTypedArray())
  }

  private fun onPermissionsResult(map: Map<String, Boolean>) {
    permissionResult.onPermissionsResult(
      permissions = map.map { (permission, isGranted) ->
        PermissionData(
          permission,
          when {
            isGranted -> PermissionStatus.Allowed
            // Right after a denial, no rationale means the system will not ask again.
            permission.isPermanentlyDenied -> PermissionStatus.DeniedForever
            else -> PermissionStatus.Denied
          },
        )
      }.toList(),
    )
  }

  private val String.isPermanentlyDenied: Boolean
    get() {
      // Only Activity and Fragment callers are supported. Any other caller throws when a denied
      // result is classified.
      val activity = when (val caller = resultCallerProvider.invoke()) {
        is Activity -> caller
        is Fragment -> caller.requireActivity()
        else -> throw IllegalArgumentException("Unknown result caller")
      }
      return !ActivityCompat.shouldShowRequestPermissionRationale(/* activity = */activity, /* permission = */this)
    }

  override fun onCreate(owner: LifecycleOwner) {
    // AndroidX needs registerForActivityResult called before the caller reaches STARTED, which is
    // why it happens in onCreate.
    resultLauncher = resultCallerProvider().registerForActivityResult(
      ActivityResultContracts.RequestMultiplePermissions(),
      ::onPermissionsResult,
    )
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    resultLauncher = null
  }
}
