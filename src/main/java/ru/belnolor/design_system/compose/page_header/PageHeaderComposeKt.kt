package ru.belnolor.design_system.compose.page_header

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Back button with a no-op callback.
 */
val backButtonPreview = @Composable {
    BackButton { }
}

/**
 * The caller's innerPadding is applied to the list, and 100 numbered rows give it content to
 * scroll.
 */
val lazyListPadding: @Composable (PaddingValues) -> Unit = { innerPadding ->
    LazyColumn(
        modifier = Modifier.padding(innerPadding),
    ) {
        items(count = 100) { index ->
            Text("$index")
        }
    }
}
