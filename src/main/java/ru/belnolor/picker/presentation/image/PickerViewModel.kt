/*
 * Drives the image picker screen. It asks the view to request a media or storage permission. From
 * the result it routes to a media picker, a system picker or exit, and it hands the chosen file to
 * the interactor. View commands such as the permission request and dialog go out through
 * commandEvent, and navigation goes out through routeEvent. Expected order: requestPermission,
 * then onPermissionsResult, then onMediaSelected with the picker's result.
 */
package ru.belnolor.picker.presentation.image

import android.net.Uri
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createSingleEvent
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.picker.domain.interactor.PickerInteractor
import ru.belnolor.picker.navigation.PickerStartParams
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.android.domain.OsVersion
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.FileManager

internal class PickerViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val params: PickerStartParams,
    private val fileManager: FileManager,
    private val interactor: PickerInteractor
) : BaseViewModel(coroutineRunner) {

    private val commandEvent = createSingleLiveEvent<PickerViewCommand>()
    fun getCommandEvent(): SingleLiveEvent<PickerViewCommand> = commandEvent

    private val routeEvent = createSingleEvent<PickerViewRoute>()
    fun getRouteEvent(): SingleLiveEvent<PickerViewRoute> = routeEvent

    override val runner: CoroutineRunner get() = coroutineRunner

    /**
     * Example: for READ_MEDIA_IMAGES denied and READ_MEDIA_VISUAL_USER_SELECTED allowed, the
     * allowed one is chosen, which leads to MediaPicker.
     */
    fun onPermissionsResult(permissionData: List<PermissionData>) {
        // Prefer a granted permission, otherwise look at the first reported one
        val permission = permissionData.firstOrNull { it.status is PermissionStatus.Allowed }
            ?: permissionData.firstOrNull()

        // Branches are checked top to bottom. An empty list exits, an allowed permission selects
        // the picker kind, and a denied one shows the dialog.
        when {
            permission == null -> routeEvent.value = PickerViewRoute.Exit

            permission.permission == "android.permission.READ_EXTERNAL_STORAGE" &&
                permission.status is PermissionStatus.Allowed -> {
                routeEvent.value = PickerViewRoute.SystemPicker(params.mimeType)
            }

            (permission.permission == "android.permission.READ_MEDIA_IMAGES" ||
                permission.permission == "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") &&
                permission.status is PermissionStatus.Allowed -> {
                routeEvent.value = PickerViewRoute.MediaPicker(params.mimeType)
            }

            // This branch is reached only when no reported permission is allowed. The dialog's
            // click then decides between app settings and exit.
            permission.status !is PermissionStatus.Allowed -> {
                commandEvent.value = PickerViewCommand.ShowPermissionRequiredDialog(params.tag) {
                    onDialogClick(it)
                }
            }
        }
    }

    /**
     * A null Uri means the user picked nothing.
     */
    fun onMediaSelected(result: Uri?) {
        if (result == null) {
            routeEvent.value = PickerViewRoute.Exit
        } else {
            // FileManager turns the Uri string into a File. When it returns null nothing is sent,
            // and the screen exits in both cases.
            val copiedUri = fileManager.getFileFromUri(result.toString())

            if (copiedUri != null) {
                interactor.sendFile(copiedUri)
            }
            routeEvent.value = PickerViewRoute.Exit
        }
    }

    /**
     * Only the dialog id "accept" opens app settings; any other click exits.
     */
    private fun onDialogClick(data: ClickData) {
        routeEvent.value = when (data.id) {
            "accept" -> PickerViewRoute.AppSettings
            else -> PickerViewRoute.Exit
        }
    }

    /**
     * Android 13 (Tiramisu) and later request READ_MEDIA_IMAGES, and earlier versions request
     * READ_EXTERNAL_STORAGE.
     */
    fun requestPermission() {
        val permissions = if (OsVersion.isAtLeastTiramisu()) {
            listOf("android.permission.READ_MEDIA_IMAGES")
        } else {
            listOf("android.permission.READ_EXTERNAL_STORAGE")
        }

        commandEvent.value = PickerViewCommand.RequestPermission(permissions)
    }
}
