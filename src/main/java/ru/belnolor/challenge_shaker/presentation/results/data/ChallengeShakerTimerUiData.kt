/*
 * Holds the display texts of one timer block in the results list, together with an optional image,
 * a background, and a code whose click data may be null.
 */
package ru.belnolor.challenge_shaker.presentation.results.data

import ru.belnolor.common.domain.entity.Background
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class ChallengeShakerTimerUiData(
    val id: String,
    val disclaimer: CharSequenceString,
    val timer: CharSequenceString,
    val deadlineDescription: CharSequenceString,
    val discount: CharSequenceString,
    val image: ComponentIcon.Image?,
    val background: Background,
    val code: CharSequenceString,
    val codeClickData: ClickData?,
) : UiData {
    /**
     * Uses the id field as the list item id, so each timer row is identified by its own id, unlike
     * the stub row's constant id.
     */
    override val itemId: String
        get() = id
}
