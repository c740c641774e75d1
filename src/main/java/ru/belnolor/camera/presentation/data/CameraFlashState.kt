/*
 * Ties each flash state to a drawable resource id, where Gone passes 0 instead of a drawable.
 */
package ru.belnolor.camera.presentation.data

import androidx.annotation.DrawableRes
import ru.belnolor.camera.R

sealed class CameraFlashState(@DrawableRes val iconId: Int) {
    object On : CameraFlashState(R.drawable.b)
    object Off : CameraFlashState(R.drawable.c)
    object Gone : CameraFlashState(0)
}
