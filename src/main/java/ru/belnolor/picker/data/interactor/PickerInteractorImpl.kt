/*
 * Delivers picked files to observers through one shared flow, created lazily on first use, and
 * deletes files on request.
 */
package ru.belnolor.picker.data.interactor

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.belnolor.picker.domain.interactor.PickerInteractor

internal class PickerInteractorImpl : PickerInteractor {

    private val eventsLazy = lazy { createSharedFlow() }
    private val events by eventsLazy

    override fun observeEvents(): Flow<File?> = events.asSharedFlow()

    override fun deleteFiles(files: List<File>) {
        files.forEach {
            // Each failure is ignored, so one file that cannot be deleted does not stop the rest.
            runCatching { it.delete() }
        }
    }

    override fun sendFile(file: File) {
        events.tryEmit(file)
    }

    /**
     * The unlimited extra buffer lets tryEmit never fail. With no replay, a file sent while nobody
     * collects is dropped.
     */
    private fun createSharedFlow(): MutableSharedFlow<File?> =
        MutableSharedFlow(
            extraBufferCapacity = Int.MAX_VALUE
        )
}
