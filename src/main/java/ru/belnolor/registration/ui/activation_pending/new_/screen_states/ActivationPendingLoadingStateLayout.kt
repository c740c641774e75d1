/*
 * Shows a grey skeleton of the activation-pending screen while data loads, reusing the data
 * layout's sizes. The bottom bar holds a 320 by 48 dp block with the button's 20 and 60 dp
 * padding. The body stacks image, title and subtitle blocks under an 87 dp top gap. Two private
 * helpers give Box and Spacer fixed-size forms.
 */
package ru.belnolor.registration.ui.activation_pending.new_.screen_states

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.theme.AppTheme

@Composable
internal fun ActivationPendingLoadingStateLayout() {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 60.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Stands in for the primary button.
                Box(width = 320.dp, height = 48.dp)
            }
        }
    ) { paddingValues ->
        // Skeleton placeholders shaped like the data state header
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Here the Scaffold padding covers the whole column, not just part of it as in the
            // data layout. The 87, 26 and 8 dp gaps repeat the header's image and title padding.
            Spacer(height = 87.dp)
            Box(width = 156.dp, height = 132.dp)
            Spacer(height = 26.dp)
            Box(width = 200.dp, height = 24.dp)
            Spacer(height = 8.dp)
            Box(width = 280.dp, height = 40.dp)
        }
    }
}

/**
 * Shares the name of Compose's Box. The inner call passes only a modifier, so it resolves to the
 * foundation Box instead of calling itself.
 */
@Composable
private fun Box(
    width: Dp,
    height: Dp
) {
    Box(
        modifier = Modifier
            .height(height)
            .width(width)
            .background(
                color = AppTheme.color.paleGray,
                shape = AppTheme.shape.medium
            )
    )
}

/**
 * The call inside takes a modifier, so it reaches the foundation Spacer, not this overload.
 */
@Composable
private fun Spacer(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}
