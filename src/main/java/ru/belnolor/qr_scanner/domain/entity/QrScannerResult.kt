package ru.belnolor.qr_scanner.domain.entity

/** The scanned text [value] for the start params' [id]. */
data class QrScannerResult(
    val id: String,
    val value: String,
)
