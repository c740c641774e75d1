/*
 * Pairs a camera hint's title with its subtitle.
 */
package ru.belnolor.camera.domain.entity

data class CameraHint(
    val title: String,
    val subtitle: String
)
