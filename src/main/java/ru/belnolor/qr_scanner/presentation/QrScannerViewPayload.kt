package ru.belnolor.qr_scanner.presentation

import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash

data class QrScannerViewPayload(
    val flash: DeliCameraXFlash,
    val isResultHandled: Boolean,
)
