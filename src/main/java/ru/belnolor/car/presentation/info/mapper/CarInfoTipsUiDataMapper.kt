/*
 * Converts an optional car highlight and an optional list of car tips into one UiData list of
 * CarTipUiData items, with SpaceUiData spacers placed around them. mapHighlight and mapTip turn
 * the domain objects into CarTipUiData, falling back to the gradient style or to default solid
 * styles. buildTipList then orders and spaces the results.
 */
package ru.belnolor.car.presentation.info.mapper

import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.car.R
import ru.belnolor.car.domain.entity.CarTip
import ru.belnolor.car.presentation.info.data.car_tip.CarTipStyle
import ru.belnolor.car.presentation.info.data.car_tip.CarTipUiData
import ru.belnolor.cars.domain.entity.CarHighlight
import ru.belnolor.cars.domain.entity.CarHighlightInfo
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.data.text.TextSpan
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

class CarInfoTipsUiDataMapper(
    private val resourceManager: ResourceManager
) {

    /**
     * Returns the same string as HIGHLIGHT_ID, which is the id given to the highlight tip and to
     * its ClickData.
     */
    fun getHighlightId() = "id_car_highlight"

    /**
     * The highlight comes first and only when its info and chip both exist; the tips follow in
     * their given order. The spacers are space20 before the first item, space8 between items and
     * space20 after the last. For example, two items give [space20, item, space8, item, space20],
     * and no items give an empty list.
     */
    fun buildTipList(highlight: CarHighlight?, tips: List<CarTip>?): List<UiData> {
        val carTipUiData = mutableListOf<CarTipUiData>()
        highlight?.highlightInfo?.let { info ->
            mapHighlight(info)?.let { carHighlight ->
                carTipUiData += carHighlight
            }
        }
        if (tips != null) {
            carTipUiData += tips.map { tip -> mapTip(tip) }
        }
        return mutableListOf<UiData>().apply {
            carTipUiData.toList().forEachIndexed { index, tipUiData ->
                if (index == 0) {
                    add(SpaceUiData(height = Spaces.space20))
                }
                add(tipUiData)
                add(SpaceUiData(height = if (index != carTipUiData.lastIndex) Spaces.space8 else Spaces.space20))
            }
        }
    }

    private fun mapHighlight(info: CarHighlightInfo): CarTipUiData? {
        // A highlight without a chip yields null, and buildTipList then skips it; otherwise the
        // color span covers the whole chip text, from 0 to its length.
        val chip: CarHighlightInfo.CarHighlightChip = info.chip ?: return null
        return CarTipUiData(
            id = HIGHLIGHT_ID,
            text = ComponentText(
                value = chip.text,
                spans = listOf(TextSpan.Color(R.color.a, start = 0, end = chip.text.length))
            ),
            iconStart = ComponentIcon.Image.Url(chip.iconUrl),
            iconEnd = ComponentIcon.Image.Drawable(R.drawable.e),
            style = CarTipStyle.createGradientStyle(),
            clickData = ClickData(HIGHLIGHT_ID, info.action)
        )
    }

    private fun mapTip(tip: CarTip): CarTipUiData {
        val tipBackground = tip.background
        val tipBackgroundColor = tipBackground?.color
        val tipIconColorValue = tip.arrowColor
        val defaultTipStyle = CarTipStyle.createSolidStyle()

        // A solid background is used only when both the background and its color exist, and a
        // missing stroke color falls back to a resource color read through getInteger. Otherwise
        // the default solid style's background is kept, just as the arrow color below falls back
        // to the default end icon.
        val tipBackgroundStyle = if (tipBackground != null && tipBackgroundColor != null) {
            CarTipStyle.Background.Solid.Value(
                color = tipBackgroundColor,
                stroke = tipBackground.stroke.color ?: resourceManager.getInteger(R.color.y)
            )
        } else defaultTipStyle.background

        val tipEndIconColor = if (tipIconColorValue != null) {
            CarTipStyle.IconColor.Solid(tipIconColorValue)
        } else {
            defaultTipStyle.endIcon
        }

        // The end icon and clickData appear only when the tip has an action, and the start icon
        // only when it has an icon URL. The title's color span covers its full length.
        return CarTipUiData(
            id = tip.id,
            text = ComponentText(
                value = tip.title,
                spans = listOf(TextSpan.Color(R.color.b, start = 0, end = tip.title.length))
            ),
            iconStartWidth = mapIconSize(tip),
            iconStart = tip.iconUrl?.let(ComponentIcon.Image::Url),
            iconEnd = tip.action?.let { ComponentIcon.Image.Drawable(R.drawable.e) },
            style = CarTipStyle(
                background = tipBackgroundStyle,
                endIcon = tipEndIconColor
            ),
            clickData = tip.action?.let { ClickData(payload = it) }
        )
    }

    /**
     * The width is set only when iconWidth is present, converted from dp to px. Otherwise it is
     * null.
     */
    private fun mapIconSize(tip: CarTip) = tip.iconWidth?.intDpToPx()

    private companion object {
        const val HIGHLIGHT_ID = "id_car_highlight"
    }
}
