/*
 * Draws the body of the search screen in one of three states: a list of cars under a count header,
 * an error stub with one action button, or a shimmering placeholder. SearchContent picks the
 * state, wraps it in a pull-to-refresh box and hands each branch a modifier that moves it by the
 * pull offset. User intents leave only through onAction as SearchScreenUiAction values, so the
 * caller owns all state. The only value kept across recompositions is the error button data.
 */
package ru.belnolor.rents_long.ui.search.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.belnolor.components.compose.DeliPullToRefreshBox
import ru.belnolor.components.compose.ShineLoaderViewCompose
import ru.belnolor.components.compose.StubBox
import ru.belnolor.components.compose.StubData
import ru.belnolor.components.compose.defaultStubModifier
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.secondary.SecondaryButtonComposeUiData
import ru.belnolor.design_system.compose.common.clickableWithoutRipple
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.presentation.search.SearchScreenUiAction
import ru.belnolor.rents_long.ui.car.CarItem
import ru.belnolor.rents_long.ui.car.CarItemUiData
import ru.belnolor.rents_long.ui.search.layout.SearchLayoutUiData
import ru.belnolor.util.extensions.orFalse

@Composable
internal fun SearchContent(
    content: SearchLayoutUiData.Content,
    onAction: (SearchScreenUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only a Loading state with isPullToRefresh set shows the refresh indicator. Data, Error, or a
    // null flag all count as not refreshing, because orFalse turns null into false.
    val isRefreshing = (content as? SearchLayoutUiData.Content.Loading)?.isPullToRefresh.orFalse()
    DeliPullToRefreshBox(isRefreshing, { onAction(SearchScreenUiAction.PullToRefresh) }, modifier) { offset ->
        // Shifts the content down while it is being pulled
        val contentModifier = Modifier.graphicsLayer {
            // The offset is read as dp and converted to pixels inside graphicsLayer, so the shift
            // happens at draw time and does not change layout.
            translationY = offset.dp.toPx()
        }
        when (content) {
            is SearchLayoutUiData.Content.Data -> Data(content, onAction, contentModifier)
            is SearchLayoutUiData.Content.Error -> Error(content, onAction, contentModifier)
            is SearchLayoutUiData.Content.Loading -> Loading(contentModifier)
        }
    }
}

@Composable
private fun CarsCount(
    count: Int,
    modifier: Modifier = Modifier,
) {
    // The count is passed twice: once as the quantity that picks the plural form, and once as the
    // format argument shown in the text.
    Text(
        text = pluralStringResource(id = R.plurals.b, count, count),
        modifier = modifier,
        color = AppTheme.color.color7,
        style = AppTheme.typography.textStyle
    )
}

@Composable
private fun Data(
    data: SearchLayoutUiData.Content.Data,
    onAction: (SearchScreenUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        carList(data, data.items, onAction)
    }
}

private fun LazyListScope.carList(
    data: SearchLayoutUiData.Content.Data,
    list: List<CarItemUiData>,
    onAction: (SearchScreenUiAction) -> Unit,
) {
    // The header has its own content type, so Compose never reuses it for a car row or the other
    // way round.
    item(key = data.items, contentType = CONTENT_TYPE_HEADER) {
        CarsCount(
            count = list.size,
            modifier = Modifier.padding(top = 12.dp)
        )
    }
    // Each row is keyed by its car id, so ids must be unique within the list; LazyColumn throws on
    // duplicate keys.
    items(
        count = list.size,
        key = { carItemKey(list[it]) },
        contentType = { carItemContentType(list[it]) }
    ) {
        val item = list[it]
        CarItem(
            data = item,
            modifier = Modifier
                .clickableWithoutRipple {
                    // The id is taken from the item captured for this row, so a click opens
                    // exactly the car it was drawn for.
                    onAction(SearchScreenUiAction.OpenCar(item.id))
                }
        )
    }
}

private fun carItemKey(item: CarItemUiData) = item.id

/**
 * The item argument is ignored, so every car row shares one content type and one reuse pool.
 */
private fun carItemContentType(item: CarItemUiData) = CONTENT_TYPE_CAR

@Composable
private fun Error(
    error: SearchLayoutUiData.Content.Error,
    onAction: (SearchScreenUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val title: String
    val buttonText: String
    val onClick: () -> Unit
    // Each branch must assign title, buttonText and onClick, because the compiler requires every
    // val to be definitely assigned before use.
    when (error) {
        is SearchLayoutUiData.Content.Error.Network -> {
            title = stringResource(id = R.string.v)
            buttonText = stringResource(id = R.string.u)
            onClick = { onAction(SearchScreenUiAction.ReloadCars) }
        }
        is SearchLayoutUiData.Content.Error.Filters -> {
            title = stringResource(id = R.string.w)
            buttonText = stringResource(id = R.string.y)
            onClick = { onAction(SearchScreenUiAction.OpenCalendar) }
        }
    }
    // The button data is rebuilt only when the label changes, not on every recomposition. The
    // click lambda travels separately, so a new lambda does not rebuild it.
    val buttonData = remember(buttonText) {
        SecondaryButtonComposeUiData.Big(
            textConfiguration = ButtonComposeUiData.TextConfiguration(title = buttonText)
        )
    }
    StubData(
        image = ComponentIcon.Image.Drawable(R.drawable.h),
        text = title,
        modifier = modifier.padding(top = 72.dp),
        data = buttonData,
        function = onClick,
    )
}

@Composable
private fun Loading(
    modifier: Modifier = Modifier,
) {
    ShineLoaderViewCompose {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Four placeholder cards, each 310 dp high, stand in for car rows and use the same 20
            // dp spacing as the data list.
            repeat(4) {
                StubBox(
                    Modifier
                        .defaultStubModifier()
                        .height(310.dp)
                        .fillMaxWidth()
                        .padding(start = 20.dp)
                )
            }
        }
    }
}

@Preview
@Composable
private fun ContentPreview(content: SearchLayoutUiData.Content) {
    // The preview passes a no-op action handler, so interacting with it has no effect.
    SearchContent(content, {})
}

/**
 * These tags are only compared with each other, to separate header and car rows in LazyColumn
 * reuse.
 */
private const val CONTENT_TYPE_HEADER = "CONTENT_TYPE_HEADER"
private const val CONTENT_TYPE_CAR = "CONTENT_TYPE_CAR"
