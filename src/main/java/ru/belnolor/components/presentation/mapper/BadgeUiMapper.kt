/*
 * Maps OldBadgeData into two forms: a design-system ComponentBadgeUiData and an ActionButtonBubble
 * for action buttons. The bubble path styles its text with values read from resourceManager
 * through lazy properties. The badge path takes its colors from the badge itself.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.components.R
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.deli_ui_kit.button.ActionButtonBubbleStyle
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.design_system.components.badge.ComponentBadgeUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.domain.ResourceManager

class BadgeUiMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder
) {

    /**
     * Each lazy value is read on first use and then cached for the life of the mapper, so a
     * resource change after that is not seen.
     */
    private val radius by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.r)
    }

    private val textColor by lazy {
        resourceManager.getInteger(R.color.v)
    }

    private val borderWidth by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.b)
    }

    private val height by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.h)
    }

    /**
     * A non-null defaultColor overrides badge.backgroundColor, while the text is styled with the
     * badge's own text color.
     */
    fun toBadgeUiData(badge: OldBadgeData, defaultColor: Int? = null) = ComponentBadgeUiData(
        badges = ComponentBadgeData(
            title = spannableBuilder.styleText(
                text = badge.text,
                color = badge.textColor
            ).toCharSequenceString(),
            iconTintColor = badge.iconColor,
            backgroundTintColor = defaultColor ?: badge.backgroundColor
        )
    )

    /**
     * A null badge gives a null bubble. Otherwise the badge's text color is ignored in favor of
     * textColor, the text size comes from radius and the corners come from height.
     */
    fun toBubble(badgeData: OldBadgeData?): ActionButtonBubble? {
        return badgeData?.let {
            ActionButtonBubble.Text(
                text = spannableBuilder.styleText(
                    text = it.text,
                    color = textColor,
                    size = radius
                ),
                style = ActionButtonBubbleStyle.Custom(
                    corners = height,
                    backgroundTintColor = it.backgroundColor
                )
            )
        }
    }
}
