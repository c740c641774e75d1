package ru.belnolor.deli_camera_x.domain.plugins

import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * A plugin the camera widget runs with its preview; frames reach it only while it is running.
 */
interface CameraAnalyzerPlugin : ScreenPlugin {
    fun setRunning(isRunning: Boolean)
}
