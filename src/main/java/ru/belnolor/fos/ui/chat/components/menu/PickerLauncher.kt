package ru.belnolor.fos.ui.chat.components.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * Which system picker the chat asks for next; rememberPickerLauncher launches it and [reset]s
 * once the result came.
 */
class PickerLauncher {

    sealed interface LaunchState {
        data object None : LaunchState

        data object File : LaunchState

        data object Video : LaunchState

        /** Photos from the gallery, at most [maxItems] (the picker takes 2 or more). */
        data class Photo(private val max: Int) : LaunchState {
            fun maxItems(): Int = max.coerceAtLeast(2)
        }
    }

    private val state = mutableStateOf<LaunchState>(LaunchState.None)

    @Composable
    fun launchState(): State<LaunchState> = state

    fun chooseFile() {
        state.value = LaunchState.File
    }

    fun chooseVideo() {
        state.value = LaunchState.Video
    }

    fun choosePhoto(maxItems: Int) {
        state.value = LaunchState.Photo(maxItems)
    }

    fun reset() {
        state.value = LaunchState.None
    }
}
