/*
 * Draws a clickable row at least 64dp tall with a headline title, an optional left subtitle under
 * it, an optional right caption and an optional trailing icon, placed with ConstraintLayout. A tap
 * anywhere in the row passes data.payload to onClick. The title and left subtitle stretch from the
 * row's start up to the right caption's start. The caption sits between a vertical midline and the
 * icon. Colours and text styles are read from AppTheme.
 */
package ru.belnolor.design_system.compose.title

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.title.delegate.TitleUiData
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.mappers.toComposableText
import ru.belnolor.design_system.compose.theme.AppTheme

@Composable
fun Title(data: TitleUiData, onClick: (Any?) -> Unit, modifier: Modifier = Modifier) {
    val titleData = data.titleData

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .clickable { onClick(data.payload) }
            .padding(20.dp)
    ) {
        // All four references are created every time, so constraints can name subtitleRight and
        // icon even when those optional pieces are not drawn.
        val (title, subtitleRight, subtitleLeft, icon) = createRefs()
        // Vertical guideline at half the row's width, so the right caption never starts left of
        // the middle.
        val middleGuideline = createGuidelineFromStart(0.5f)

        Text(
            toComposableText(titleData.title),
            modifier = Modifier.constrainAs(ref = title) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                // Ending at the caption's start, with fillToConstraints, keeps the title from
                // overlapping the caption and makes it ellipsize after two lines.
                end.linkTo(subtitleRight.start)
                width = Dimension.fillToConstraints
            },
            color = AppTheme.color.textPrimary,
            style = AppTheme.typography.headline,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        titleData.subtitleLeft?.let {
            val subTitleLeft = toComposableText(it)
            Text(
                subTitleLeft,
                modifier = Modifier.constrainAs(ref = subtitleLeft) {
                    start.linkTo(parent.start)
                    // Placed directly below the title and shares its horizontal bounds.
                    top.linkTo(title.bottom)
                    end.linkTo(subtitleRight.start)
                    width = Dimension.fillToConstraints
                },
                color = AppTheme.color.textSecondary,
                style = AppTheme.typography.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
        titleData.subtitleRight?.let {
            val subTitleRight = toComposableText(it)
            Text(
                subTitleRight,
                modifier = Modifier.constrainAs(ref = subtitleRight) {
                    // With bias 1f, a caption narrower than the gap between the midline and the
                    // icon is pushed against the icon's start.
                    linkTo(start = middleGuideline, end = icon.start, bias = 1f)
                    top.linkTo(parent.top)
                    // Linking to both the top and the bottom centres the caption vertically in the
                    // row.
                    bottom.linkTo(parent.bottom)
                    width = Dimension.wrapContent
                },
                color = AppTheme.color.textSecondary,
                style = AppTheme.typography.caption,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // The icon gets a fixed size from a dimension resource, a null second argument and a tint
        // in the secondary text colour.
        titleData.icon?.let { componentIconUIO ->
            renderComponentIcon(
                componentIconUIO,
                null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.title_icon_size))
                    .constrainAs(ref = icon) {
                        // Pinned to the row's end and centred vertically.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                colorFilter = ColorFilter.tint(AppTheme.color.textSecondary),
            )
        }
    }
}
