package ru.belnolor.qr_scanner.presentation

import androidx.annotation.DrawableRes

data class QrScannerViewState(
    val hint: String,
    @DrawableRes val flashIconRes: Int,
)
