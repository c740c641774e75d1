package ru.belnolor.qr_scanner.navigation

import java.io.Serializable

/**
 * [id] comes back in the scan result, so the caller knows which field the code was scanned for;
 * [title] is the hint shown over the scanner.
 */
data class QrScannerStartParams(
    val id: String,
    val title: String,
) : Serializable
