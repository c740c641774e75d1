/*
 * Header block whose title is also passed on as its UiBlock id, so two headers with equal titles
 * share one id.
 */
package ru.belnolor.common.domain.entity

data class HeaderUiBlock(
    val title: String,
    val subTitle: String = "",
    val image: Image? = null,
    val divider: Boolean = false
) : UiBlock(title) {

    data class Image(
        val url: String,
        val size: Size,
        val type: Type
    ) {

        enum class Type {
            ICON, ILLUSTRATION, ANIMATION
        }
    }
}
