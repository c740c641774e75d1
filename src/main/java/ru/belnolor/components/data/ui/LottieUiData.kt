package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A looping Lottie animation read from the assets; a null height keeps the layout's own height.
 */
data class LottieUiData(
    val animation: String,
    val imageAssetsFolder: String? = null,
    val height: Int? = null,
) : UiData {

    override val itemId: String get() = animation
}
