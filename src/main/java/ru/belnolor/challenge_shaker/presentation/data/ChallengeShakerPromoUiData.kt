package ru.belnolor.challenge_shaker.presentation.data

import android.content.res.ColorStateList
import android.graphics.Color
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A won promo code row: picture, text and the code on its coloured plate; a click copies the code.
 */
data class ChallengeShakerPromoUiData(
    val id: String,
    val imageUrl: String,
    val text: CharSequenceString,
    val code: CharSequenceString,
    val codeBackground: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT),
    val background: ColorStateList = codeBackground,
    val clickData: ClickData,
) : UiData {
    override val itemId: Any get() = id
}
