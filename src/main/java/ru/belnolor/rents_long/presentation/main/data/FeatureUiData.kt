/*
 * One feature entry: an image icon with its text, listed in the header data's features.
 */
package ru.belnolor.rents_long.presentation.main.data

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.data.ComponentIcon

@Immutable
internal data class FeatureUiData(
    val icon: ComponentIcon.Image,
    val text: String,
)
