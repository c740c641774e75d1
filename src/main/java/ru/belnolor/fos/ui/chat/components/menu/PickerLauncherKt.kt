/*
 * Turns a PickerLauncher's launch state into a system picker. The current state chooses an
 * activity-result contract and a remembered callback, and an effect keyed on that state launches
 * the picker with a matching input. Each result handler passes what was picked to the caller and
 * then calls reset on the launcher, even when nothing was picked.
 */
package ru.belnolor.fos.ui.chat.components.menu

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@Composable
internal fun rememberPickerLauncher(
    onFileResult: (uri: Uri) -> Unit,
    onPhotosResult: (uri: List<Uri>) -> Unit,
    onVideoResult: (uri: Uri) -> Unit,
): PickerLauncher {
    // remember keeps one PickerLauncher across recompositions, so its state drives this
    // composable.
    val launcher = remember { PickerLauncher() }
    val launchState by launcher.launchState()

    val filePickerLauncher = when (launchState) {
        PickerLauncher.LaunchState.File -> {
            val contract = ActivityResultContracts.GetContent()
            // Keyed on launcher and the caller's lambda, so the callback is rebuilt only when one
            // of them changes.
            val onFileResultCallback = remember(launcher, onFileResult) {
                { uri: Uri? -> onFilePicked(onFileResult, launcher, uri) }
            }
            rememberLauncherForActivityResult(contract, onFileResultCallback)
        }

        is PickerLauncher.LaunchState.Photo -> {
            val contract =
                ActivityResultContracts.PickMultipleVisualMedia((launchState as PickerLauncher.LaunchState.Photo).maxItems())
            val onPhotosResultCallback = remember(launcher, onPhotosResult) {
                { uris: List<Uri> -> onPhotosPicked(onPhotosResult, launcher, uris) }
            }
            rememberLauncherForActivityResult(contract, onPhotosResultCallback)
        }

        PickerLauncher.LaunchState.Video -> {
            val contract = ActivityResultContracts.PickVisualMedia()
            val onVideoResultCallback = remember(launcher, onVideoResult) {
                { uri: Uri? -> onVideoPicked(onVideoResult, launcher, uri) }
            }
            rememberLauncherForActivityResult(contract, onVideoResultCallback)
        }

        PickerLauncher.LaunchState.None -> null
    }

    LaunchedEffect(launchState) {
        val input: Any = when (launchState) {
            PickerLauncher.LaunchState.Video -> PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
            is PickerLauncher.LaunchState.Photo -> PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            PickerLauncher.LaunchState.File -> "*/*"
            PickerLauncher.LaunchState.None -> return@LaunchedEffect
        }
        // The branches give launchers with different input types, so the launcher is cast to take
        // Any. For None it is null and launch is skipped.
        @Suppress("UNCHECKED_CAST")
        (filePickerLauncher as? ManagedActivityResultLauncher<Any, *>)?.launch(input)
    }

    return launcher
}

private fun onFilePicked(
    onFileResult: (Uri) -> Unit,
    launcher: PickerLauncher,
    uri: Uri?
) {
    // A null uri means nothing was picked, so the caller is not called, but reset still runs.
    uri?.let(onFileResult)
    launcher.reset()
}

private fun onPhotosPicked(
    onPhotosResult: (List<Uri>) -> Unit,
    launcher: PickerLauncher,
    uris: List<Uri>
) {
    // The list is passed on even when it is empty.
    onPhotosResult(uris)
    launcher.reset()
}

private fun onVideoPicked(
    onVideoResult: (Uri) -> Unit,
    launcher: PickerLauncher,
    uri: Uri?
) {
    uri?.let(onVideoResult)
    launcher.reset()
}
