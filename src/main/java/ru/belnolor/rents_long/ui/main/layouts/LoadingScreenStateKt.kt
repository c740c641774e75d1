/*
 * Draws a static placeholder layout of the long-term rents main screen and puts a tappable icon on
 * top. LoadingScreenState passes ShineLoaderViewCompose two columns. The first stacks fixed-size
 * StubBox shapes: two header bars, a row of four chips, two large blocks and a panel of three
 * cards. The second holds only the icon, which sends RentsLongMainScreenUiAction.Close through
 * onAction. The function keeps no state, so its output depends only on modifier, onAction and the
 * theme.
 */
package ru.belnolor.rents_long.ui.main.layouts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.components.compose.ShineLoaderViewCompose
import ru.belnolor.components.compose.StubBox
import ru.belnolor.components.compose.defaultStubModifier
import ru.belnolor.design_system.R
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.compose.theme.Shape
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.presentation.main.RentsLongMainScreenUiAction

/**
 * onAction is used only by the icon's click handler.
 */
@Composable
fun LoadingScreenState(modifier: Modifier = Modifier, onAction: (RentsLongMainScreenUiAction) -> Unit) {
    // The caller's modifier goes to the loader wrapper, not to either column inside it.
    ShineLoaderViewCompose(modifier) {
        // The background comes before the top padding, so the primary colour also fills the 20 dp
        // gap above the first stub.
        Column(
            modifier = Modifier
                .defaultStubModifier()
                .fillMaxHeight()
                .background(AppTheme.color.backgroundPrimary)
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The start padding comes after the width, so it is taken out of the 200 dp: 200 − 20
            // leaves 180 dp for inner content.
            StubBox(
                modifier = Modifier
                    .defaultStubModifier()
                    .height(36.dp)
                    .width(200.dp)
                    .padding(start = 20.dp)
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The horizontal padding follows fillMaxWidth, so the inner area is the full width
            // minus 40 dp.
            StubBox(
                modifier = Modifier
                    .defaultStubModifier()
                    .height(36.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )

            // Scrolling is off, so the chips never move. Their content is 4·100 + 3·8 + 2·20 = 464
            // dp wide, and on a narrower screen the rest stays out of view.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                userScrollEnabled = false
            ) {
                repeat(4) {
                    item {
                        StubBox(
                            modifier = Modifier
                                .defaultStubModifier()
                                .height(48.dp)
                                .width(100.dp)
                        )
                    }
                }
            }

            // The 68 dp block uses the same full-width-minus-40 dp inset as the bar above.
            StubBox(
                modifier = Modifier
                    .defaultStubModifier()
                    .height(68.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )

            Spacer(modifier = Modifier.height(32.dp))

            StubBox(
                modifier = Modifier
                    .defaultStubModifier()
                    .height(174.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )

            Spacer(modifier = Modifier.height(32.dp))

            // with(Shape) brings withBottomCornersSquared into scope as a member extension for the
            // theme's card shape. Scrolling is off, and three 212 dp cards with two 24 dp gaps and
            // 20 dp padding need 724 dp of height.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = AppTheme.color.backgroundSecondary,
                        shape = with(Shape) { AppTheme.shape.card.withBottomCornersSquared() },
                    ),
                contentPadding = PaddingValues(20.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                userScrollEnabled = false,
            ) {
                repeat(3) {
                    item {
                        StubBox(
                            modifier = Modifier
                                .defaultStubModifier()
                                .height(212.dp)
                                .fillMaxWidth()
                        )
                    }
                }
            }
        }
        // This column comes after the stub column in the same content block and holds only the
        // icon.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 20.dp,
                    end = 20.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The icon is 32 dp and the 4 dp padding leaves 24 dp inside. Because clickable
            // follows the padding, only that inner 24 dp square takes taps. align(End) together
            // with the column's 20 dp end padding keeps the icon 20 dp from the right edge.
            renderComponentIcon(
                ComponentIcon.Image.Drawable(R.drawable.s),
                null,
                Modifier
                    .size(32.dp)
                    .padding(4.dp)
                    .align(Alignment.End)
                    .clickable { onAction(RentsLongMainScreenUiAction.Close) },
            )
        }
    }
}
