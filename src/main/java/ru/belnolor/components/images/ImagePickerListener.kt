/*
 * Turns picker events into a stream of image files. Null events are dropped, and each file goes
 * through ImageUtil.compressImage with 1920 by 1920 limits, JPEG format and quality 100. The
 * output is written to a cache path named after the format.
 */
package ru.belnolor.components.images

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.belnolor.picker.domain.interactor.PickerInteractor
import ru.belnolor.util.android.utils.ImageUtil
import ru.belnolor.util.android.utils.cacheFile
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

class ImagePickerListener(
    private val context: Context,
    private val dispatchersProvider: DispatchersProvider,
    private val pickerInteractor: PickerInteractor,
) {

    /**
     * flowOn moves the picker observation, filtering and compression onto the default dispatcher;
     * ignoreFlowErrors comes after it, so it runs in the collector's context.
     */
    fun listenImagePicking(): Flow<File> {
        return pickerInteractor.observeEvents().filterNotNull()
            .map { file ->
                // Falls back to the original file when compression fails
                ImageUtil.compressImage(
                    source = file,
                    maxWidth = 1920f,
                    maxHeight = 1920f,
                    format = compressFormat,
                    quality = 100,
                    destinationPath = context.cacheFile(compressFormat.name).absolutePath,
                ) ?: file
            }
            .flowOn(dispatchersProvider.defaultDispatcher)
            .ignoreFlowErrors()
    }

    private companion object {

        /**
         * Used both as the compression format and as the cache file name, so the two always match.
         */
        val compressFormat = Bitmap.CompressFormat.JPEG
    }
}
