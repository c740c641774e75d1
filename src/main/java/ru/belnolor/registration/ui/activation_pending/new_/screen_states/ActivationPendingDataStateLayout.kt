/*
 * Renders the loaded activation-pending screen from ActivationPendingViewState.Data. The screen is
 * a scrollable column with an image, title and subtitle header, followed by the item list and an
 * optional bottom button. The button and the list items both report through the single optional
 * onAction callback. A caller that passes no callback still sees the full screen, but every tap is
 * ignored.
 */
package ru.belnolor.registration.ui.activation_pending.new_.screen_states

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.common.CommonUiActions
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.list_item.ListItemBlock
import ru.belnolor.design_system.compose.primary_button.PrimaryButton
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.registration.presentation.activation_pending.new_.ActivationPendingViewState
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Is stateless: everything shown comes from data, and the only output is CommonUiActions sent to
 * onAction.
 */
@Composable
internal fun ActivationPendingDataStateLayout(
    data: ActivationPendingViewState.Data,
    onAction: ((CommonUiActions) -> Unit)? = null
) {
    // The bottom bar stays empty when data.button is null, so the screen then has no button at
    // all.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            data.button?.let {
                // Is remembered with onAction and data as keys, so the lambda is rebuilt only when
                // one of them changes. It ignores the clicked View and sends data.buttonAction as
                // the ClickData payload, not the button model itself.
                val onClick: (View) -> Unit = remember(onAction, data) {
                    { _ ->
                        onAction?.invoke(CommonUiActions.Click(ClickData(payload = data.buttonAction)))
                    }
                }
                // The 60 dp bottom padding and 20 dp sides are the same values the loading
                // skeleton uses for its button block.
                PrimaryButton(
                    button = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20f.dp, end = 20f.dp, bottom = 60.dp),
                    onClick = onClick
                )
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20f.dp, end = 20f.dp, bottom = 20f.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Sits in the same scrolling column as the list, so the header scrolls away with the
            // items.
            ActivationPendingHeader(data = data)
            // The Scaffold inner padding goes only to this list, not to the whole column. Item
            // clicks that are not CommonUiActions are dropped by the safe cast and never reach
            // onAction.
            ListItemBlock(
                list = data.items,
                modifier = Modifier.padding(paddingValues),
                onItemClick = { (it as? CommonUiActions)?.let { action -> onAction?.invoke(action) } },
            )
        }
    }
}

/**
 * The column itself aligns children to the start, but each child below centers itself with align.
 */
@Composable
internal fun ActivationPendingHeader(
    data: ActivationPendingViewState.Data,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Loads the image from data.imageUrl with no content description. It takes a fixed 156 by
        // 132 dp box with 87 dp above and 26 dp below.
        renderComponentIcon(
            image = ComponentIcon.Image.Url(data.imageUrl),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 87f.dp, bottom = 26f.dp)
                .width(156f.dp)
                .height(132f.dp)
                .align(Alignment.CenterHorizontally),
        )
        // Sits 8 dp above the subtitle.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 8f.dp),
            text = data.title,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        // The 20 dp bottom padding separates the header from the list block.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 20f.dp),
            text = data.subtitle,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.secondary
        )
    }
}
