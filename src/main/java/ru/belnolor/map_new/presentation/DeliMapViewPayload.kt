/*
 * Holds in one value the map view's controller and helper, either of which may be absent, a queue
 * of commands waiting to run, whether the initial location is ready, and optional callbacks for
 * map clicks, object clicks, camera movement and padding changes.
 */
package ru.belnolor.map_new.presentation

import java.util.Queue
import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.map_new.domain.commands.DeliMapCommand
import ru.belnolor.map_new.domain.entity.ClickableMapObject
import ru.belnolor.map_new.domain.entity.MapCamera

/**
 * Like any data class, copy() keeps the same Queue instance, so commands added through one copy
 * are seen by every copy.
 */
internal data class DeliMapViewPayload(
    val mapController: DeliMapController?,
    val mapHelper: DGisMapHelper?,
    val pendingCommandsQueue: Queue<DeliMapCommand>,
    val isInitialLocationReady: Boolean,
    val mapObjectClickListener: ((ClickableMapObject) -> Unit)?,
    val cameraIdleListener: ((MapCamera) -> Unit)?,
    val cameraMoveStartedListener: (() -> Unit)?,
    val cameraMoveListener: ((MapCamera) -> Unit)?,
    val mapClickListener: ((DGisCoordinates) -> Unit)?,
    val mapLongClickListener: ((DGisCoordinates) -> Unit)?,
    val mapPaddingChangedListener: ((MapCamera) -> Unit)?,
)
