/*
 * Describes one prize row in the prize list: the display texts, an image, an active flag and a
 * resolved color int that the mapper picks from the prize status.
 */
package ru.belnolor.challenge_shaker.presentation.prizes.data

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

class ShakerPrizeItemUiData(
    val id: String,
    val title: ComponentText,
    val subtitle: ComponentText,
    val description: ComponentText,
    val image: ComponentIcon.Image,
    val isActive: Boolean,
    val textColor: Int,
) : UiData
