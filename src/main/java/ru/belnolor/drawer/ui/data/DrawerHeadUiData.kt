package ru.belnolor.drawer.ui.data

/**
 * Texts of the drawer head: the user's name, the company or rating line and the B2B extra line.
 */
data class DrawerHeadUiData(
    val title: String = "",
    val subTitle: String = "",
    val extra: String = ""
)
