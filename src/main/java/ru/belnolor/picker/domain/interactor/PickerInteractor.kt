package ru.belnolor.picker.domain.interactor

import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Passes files picked on the picker screen to whoever observes them.
 */
interface PickerInteractor {

    fun observeEvents(): Flow<File?>

    fun deleteFiles(files: List<File>)

    fun sendFile(file: File)
}
