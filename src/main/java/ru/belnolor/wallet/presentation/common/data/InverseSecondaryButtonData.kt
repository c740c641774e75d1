/*
 * Describes a secondary button by its title and by click data that may be null.
 */
package ru.belnolor.wallet.presentation.common.data

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.ClickData

data class InverseSecondaryButtonData(
    val title: ComponentText,
    val clickData: ClickData?
)
