package ru.belnolor.map_new.presentation

import java.util.Queue
import ru.belnolor.deli_dgis.DGisMapHelper

/**
 * Bundles the map controller, helper, pending commands and listeners; every listener may be null.
 */
data class DeliMapViewPayload(
    val mapController: DeliMapController?,
    val mapHelper: DGisMapHelper?,
    val pendingCommandsQueue: Queue<*>,
    val isInitialLocationReady: Boolean,
    val mapObjectClickListener: ((DeliMapObjectClickEvent) -> Unit)?,
    val cameraIdleListener: ((DeliCameraEvent.Stop) -> Unit)?,
    val cameraMoveStartedListener: (() -> Unit)?,
    val cameraMoveListener: ((DeliCameraEvent.Positioning) -> Unit)?,
    val mapClickListener: ((DeliMapClickEvent) -> Unit)?,
    val mapLongClickListener: ((DeliMapClickEvent) -> Unit)?,
    val mapPaddingChangedListener: ((MapPadding) -> Unit)?,
)
