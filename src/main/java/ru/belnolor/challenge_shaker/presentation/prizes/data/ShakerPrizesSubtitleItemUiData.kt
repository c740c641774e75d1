/*
 * Holds the subtitle row that the prize mapper places first in the list content.
 */
package ru.belnolor.challenge_shaker.presentation.prizes.data

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

class ShakerPrizesSubtitleItemUiData(
    val subtitle: ComponentText,
) : UiData
