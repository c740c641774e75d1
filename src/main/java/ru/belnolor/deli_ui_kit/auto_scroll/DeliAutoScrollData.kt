package ru.belnolor.deli_ui_kit.auto_scroll

/** What [DeliAutoScrollView] shows: the count and whether its badge is visible. */
data class DeliAutoScrollData(
    val count: Int,
    val isCountVisible: Boolean,
)
