/*
 * Wraps an optional BlockScreen that holds a title, subtitle, icon, color and an untyped button
 * list.
 */
package ru.belnolor.settings.domain.entity

data class ProfileUiData(val blockScreen: BlockScreen?) {
    data class BlockScreen(
        val title: String,
        val subTitle: String,
        val icon: String,
        val color: Int,
        val buttons: List<*>,
    )
}
