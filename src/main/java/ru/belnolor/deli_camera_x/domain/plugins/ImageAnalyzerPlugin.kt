package ru.belnolor.deli_camera_x.domain.plugins

import ru.belnolor.deli_camera_x.domain.image_analyzers.ImageAnalyzer

/**
 * Carries an [ImageAnalyzer] to the camera widget, which feeds it the frames of its preview.
 * Starting it starts the analyzer; stopping it closes the analyzer.
 */
class ImageAnalyzerPlugin(val analyzer: ImageAnalyzer) : CameraAnalyzerPlugin {

    var isRunning = false
        private set

    override fun setRunning(isRunning: Boolean) {
        if (this.isRunning == isRunning) return
        this.isRunning = isRunning
        if (isRunning) analyzer.start() else analyzer.close()
    }
}
