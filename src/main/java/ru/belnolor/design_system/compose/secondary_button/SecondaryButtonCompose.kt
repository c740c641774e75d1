package ru.belnolor.design_system.compose.secondary_button

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMain
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData

@Composable
fun SecondaryButtonCompose(
    data: SecondaryButtonMainData,
    modifier: Modifier = Modifier,
    onClick: (View) -> Unit,
) {
    // factory builds the button once. update runs after creation and again on recomposition,
    // pushing new data and this composition's onClick into the same button.
    AndroidView(
        factory = {
            createButton(onClick, it)
        },
        modifier = modifier,
        update = {
            bindData(data, it)
            it.setOnClickListener { view -> dispatchClick(onClick, view) }
        }
    )
}

private fun createButton(
    onClick: (View) -> Unit,
    context: Context
): SecondaryButtonMain {
    return SecondaryButtonMain(context).apply {
        // Replaced in update on every recomposition, so a click runs the latest onClick.
        setOnClickListener {
            dispatchClick(onClick, it)
        }
    }
}

private fun dispatchClick(
    onClick: (View) -> Unit,
    view: View
) {
    onClick.invoke(view)
}

private fun bindData(
    data: SecondaryButtonMainData,
    view: SecondaryButtonMain
) {
    view.setData(data)
}
