/*
 * Turns one car feature into a row model for the options list. It picks between two row kinds
 * depending on whether the feature's background color string parses. A parsable color gives a
 * label row painted in that color. Otherwise the feature becomes a text row with fixed color
 * resources and a pressed state. Both kinds use the default corner radius and take their arrow
 * color through the same fallback rule.
 */
package ru.belnolor.car.presentation.info.mapper

import ru.belnolor.car.R
import ru.belnolor.car.presentation.info.data.CarOptionUiData
import ru.belnolor.cars.domain.entity.CarFeature
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

class CarInfoOptionUiDataMapper {

    // A parsed color of 0 means the string could not be parsed
    private fun String.toColorParams(): ColorParams {
        val parsedColor = parseColorOrDefault()
        // The else branch passes a resource id rather than a parsed color value.
        return if (parsedColor != 0) {
            ColorParams(parsedColor)
        } else {
            ColorParams(R.color.i)
        }
    }

    /**
     * Called only with a nonzero parsed color, which becomes the normal background. No pressed
     * color is set for this kind.
     */
    private fun toLabelUiData(
        feature: CarFeature,
        backgroundColor: Int
    ): CarOptionUiData {
        return CarOptionUiData.Label(
            id = feature.id,
            iconUrl = feature.iconUrl,
            title = feature.title,
            backgroundParams = DrawableParams(
                defaultColor = backgroundColor,
                corners = DrawableCorners(Corner.defaultRadius())
            ),
            arrowColorParams = feature.arrowColor.toColorParams(),
            action = feature.action
        )
    }

    private fun toTextUiData(feature: CarFeature): CarOptionUiData {
        return CarOptionUiData.Text(
            id = feature.id,
            iconUrl = feature.iconUrl,
            title = feature.title,
            backgroundParams = DrawableParams(
                defaultColor = R.color.z,
                pressedDefaultColor = R.color.k,
                corners = DrawableCorners(Corner.defaultRadius())
            ),
            arrowColorParams = feature.arrowColor.toColorParams(),
            action = feature.action
        )
    }

    fun toUiData(feature: CarFeature): CarOptionUiData {
        // For example, an unparsable string parses to 0 and yields a text row, while any nonzero
        // result yields a label row with exactly that color.
        return feature.backgroundColor.parseColorOrDefault().let { backgroundColor ->
            if (backgroundColor == 0) {
                toTextUiData(feature)
            } else {
                toLabelUiData(feature, backgroundColor)
            }
        }
    }
}
