package ru.belnolor.design_system

import ru.belnolor.util.android.extensions.intDpToPx

/** Height of the status bar where no insets exist (layout preview): the common 24dp. */
fun Dimens.statusBarHeight(): Int = 24.intDpToPx()
