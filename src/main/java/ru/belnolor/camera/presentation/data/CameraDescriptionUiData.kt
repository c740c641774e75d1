/*
 * Holds the plain title and subtitle text of a camera description, and empty() sets both to "".
 */
package ru.belnolor.camera.presentation.data

data class CameraDescriptionUiData(
    val title: String,
    val subTitle: String
) {
    companion object {
        fun empty() = CameraDescriptionUiData(
            title = "",
            subTitle = ""
        )
    }
}
