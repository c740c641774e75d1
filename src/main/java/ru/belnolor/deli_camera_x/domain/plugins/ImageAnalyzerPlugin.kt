package ru.belnolor.deli_camera_x.domain.plugins

import ru.belnolor.deli_camera_x.domain.image_analyzers.ImageAnalyzer

/**
 * Carries an [ImageAnalyzer] to the camera widget, which feeds it the frames of its preview.
 */
class ImageAnalyzerPlugin(val analyzer: ImageAnalyzer)
