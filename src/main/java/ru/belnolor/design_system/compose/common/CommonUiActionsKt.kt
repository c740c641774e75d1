/*
 * Adapts a typed block into a UiAction handler that runs only for Click actions carrying a
 * non-null payload.
 */
package ru.belnolor.design_system.compose.common

@Suppress("UNCHECKED_CAST")
fun <T> clickActionHandler(block: (T) -> Unit): (UiAction) -> Unit {
    return { action ->
        (action as? CommonUiActions.Click)?.clickData?.payload?.let {
            block(it as T)
        }
    }
}
