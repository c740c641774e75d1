/*
 * Carries the description and image that the prize list shows instead of prize rows when the prize
 * data has no items.
 */
package ru.belnolor.challenge_shaker.presentation.prizes.data

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

class ShakerPrizesPlaceholderViewUiData(
    val description: ComponentText,
    val image: ComponentIcon.Image,
) : UiData
