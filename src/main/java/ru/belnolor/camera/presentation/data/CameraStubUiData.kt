/*
 * A single stateless list item that the mapper uses to fill photo slots that have no photo.
 */
package ru.belnolor.camera.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

object CameraStubUiData : UiData
