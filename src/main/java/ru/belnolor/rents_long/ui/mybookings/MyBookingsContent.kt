/*
 * Shows the user's bookings as swipeable pages, each holding a vertical list of ride rows. The
 * caller owns the PagerState, so it decides the current page and the page count. Which list a page
 * shows depends only on its index: the page whose index equals FUTURE_RIDES.ordinal gets the
 * future rides, and every other page gets the previous rides. Rows are either year headings or
 * ride cards. Tapping a card reports OnCardClick with that ride's id through onCardClick.
 */
package ru.belnolor.rents_long.ui.mybookings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.compose.theme.Typography
import ru.belnolor.rents_long.presentation.mybookings.MyBookingsUiAction
import ru.belnolor.rents_long.presentation.mybookings.data.MyBookingsTypes
import ru.belnolor.rents_long.presentation.mybookings.data.MyBookingsUiData
import ru.belnolor.rents_long.presentation.mybookings.data.MyBookingsUiData.RideItem
import ru.belnolor.rents_long.ui.common.LabelItem
import ru.belnolor.rents_long.ui.theme.ModuleTypography

@Composable
internal fun MyBookingsContent(
    content: MyBookingsUiData.Data.Content,
    pagerState: PagerState,
    onCardClick: (MyBookingsUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize(),
        verticalAlignment = Alignment.Top,
    ) { page ->
        val tabData: List<RideItem> = when (page) {
            // This compares a page index to an enum ordinal, so the pager's page order must follow
            // the order of MyBookingsTypes. Any page index other than this one falls back to the
            // previous-rides list.
            MyBookingsTypes.FUTURE_RIDES.ordinal -> content.futureRidesUiData
            else -> content.previousRidesUiData
        }

        // Spacing is applied only between rows, with no top padding, so the first row starts right
        // at the top of the page.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 20.dp)
        ) {
            // The when covers both RideItem subtypes. A header is shown as plain title text and is
            // not clickable. Only Item rows get a click handler.
            items(
                items = tabData,
                contentType = { item -> item }
            ) { item ->
                when (item) {
                    is RideItem.PreviousYearHeader -> PreviousYear(text = item.previousYear)
                    is RideItem.Item -> RideCard(
                        item = item,
                        onClick = {
                            onCardClick(MyBookingsUiAction.OnCardClick(item.rideId))
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun PreviousYear(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = Typography.title
    )
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun RideCard(
    item: RideItem.Item,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before background and padding in the chain, so taps register across the
    // whole row, including the padded area. There is no end padding, so the image can reach the
    // card's right edge.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(AppTheme.color.cardBackground, AppTheme.shape.card)
            .padding(start = 12.dp, top = 12.dp, bottom = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights split the row's width after padding. For example, a 300dp row loses its 12dp
        // start padding, leaving 288dp: about 172.8dp for this text column and 115.2dp for the
        // image slot.
        Column(
            modifier = Modifier
                .weight(weight = 0.6f)
                .padding(top = 4.dp)
        ) {
            Text(
                text = item.carName,
                style = ModuleTypography.body,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = item.rentDates,
                style = Typography.caption,
            )
            Spacer(Modifier.height(8.dp))
            LabelItem(item.labelItem)
        }
        // sizeIn limits the image to at most 140×74dp inside its 40% slot, and FillHeight scales
        // the image to the available height. contentDescription is null, so accessibility services
        // ignore the image.
        GlideImage(
            model = item.carImageUrl,
            contentDescription = null,
            modifier = Modifier
                .weight(weight = 0.4f)
                .sizeIn(maxWidth = 140.dp, maxHeight = 74.dp),
            contentScale = ContentScale.FillHeight
        )
    }
}
