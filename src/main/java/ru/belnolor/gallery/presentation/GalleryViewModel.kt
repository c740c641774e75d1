/*
 * Drives a paged image gallery by keeping the image URLs, the selected and scrolled pages and the
 * scroll offset in a payload, then rebuilding the page list and toolbar indicator from that
 * payload after each change. The screen reports page selection, scrolling and button clicks, and
 * the model answers with commands such as scrolling or zoom reset. Deleting publishes the removed
 * URL, shrinks the list and moves to a neighbouring page, or leaves the gallery once no image is
 * left. Pages start empty until onInit fills them and scrolls to the start image.
 */
package ru.belnolor.gallery.presentation

import androidx.lifecycle.MutableLiveData
import kotlin.math.min
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.gallery.domain.entity.GalleryAction
import ru.belnolor.gallery.domain.interactor.GalleryActionsPublisher
import ru.belnolor.gallery.navigation.GalleryPath
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.gallery.presentation.mapper.GalleryPhotoUiDataMapper
import ru.belnolor.gallery_ui.presentation.GalleryToolbarViewState
import ru.belnolor.gallery_ui.presentation.data.GalleryPhotoUiData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner

internal class GalleryViewModel(
    private val params: GalleryStartParams,
    private val uiDataMapper: GalleryPhotoUiDataMapper,
    private val coordinator: Coordinator<GalleryPath>,
    private val actionsPublisher: GalleryActionsPublisher,
    private val actionProcessor: CommonActionProcessor,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * offscreenPageLimit is (n + n) / 2, which is the image count, capped at 5: 3 images give 3
     * and 8 give 5.
     */
    private val viewStateLiveData = createLiveDataWithDefaults(
        GalleryViewState(
            offscreenPageLimit = min((params.imagesUrls.size + params.imagesUrls.size) / 2, 5),
            pagesUiData = emptyList(),
            buttonsUiData = mapImages()
        )
    )

    private val toolbarStateLiveData = createLiveDataWithDefaults(
        GalleryToolbarViewState("", 1f, 0, 0, 0f, 1f)
    )

    private val commandEvent = createSingleEvent<GalleryViewCommand>()
    /**
     * The views are rebuilt from this payload. selectedImage starts as null, so a delete before
     * any page is selected falls back to the start URL.
     */
    private val payload = createViewPayload(
        GalleryViewPayload(
            pageOffset = 0f,
            imagesUrls = params.imagesUrls,
            selectedImage = null,
            scrolledImage = null
        )
    )

    val toolbarState: MutableLiveData<GalleryToolbarViewState>
        get() = toolbarStateLiveData
    val commands: SingleLiveEvent<GalleryViewCommand>
        get() = commandEvent
    val viewState: MutableLiveData<GalleryViewState>
        get() = viewStateLiveData

    private fun exit() {
        coordinator.navigate(GalleryPath.Exit)
    }

    // Maps the start actions into the buttons shown on the screen
    private fun mapImages(): List<UiData> {
        return uiDataMapper.toActionButtons(params.actions)
    }

    /**
     * The mapper's output is filtered to GalleryPhotoUiData, so the pages and the toolbar count
     * use the same filtered list.
     */
    private fun mapPayloadImages(): List<GalleryPhotoUiData> {
        return uiDataMapper.toPhotoUiDataList(payload.value.imagesUrls).filterIsInstance<GalleryPhotoUiData>()
    }

    private fun updateToolbar() {
        val images = mapPayloadImages()
        val size = images.size
        // The step is the 1-based position of the scrolled page in a freshly mapped list, found by
        // equality. It is 1 before any scroll and 0 if that page is no longer present. Example:
        // scrolled to the third of four images gives step 3 of 4.
        val current = payload.value.scrolledImage?.let {
            images.indexOf(it) + 1
        } ?: 1

        // Offsets above 1 are cut to 1, and lower values pass unchanged.
        toolbarStateLiveData.value = toolbarStateLiveData.value?.copy(
            indicatorTotalSteps = size,
            indicatorCurrentStep = current,
            indicatorStepOffset = min(payload.value.pageOffset, 1f)
        )
    }

    private fun updateViewState() {
        viewStateLiveData.value = viewStateLiveData.value?.copy(
            pagesUiData = mapPayloadImages()
        )
    }

    override fun onInit() {
        super.onInit()

        val selected = params.selectedImageUrl
        // indexOf gives -1 when the start URL is not in the list, and that value is sent as the
        // page.
        val selectedPage = payload.value.imagesUrls.indexOf(selected)
        commandEvent.value = GalleryViewCommand.ScrollToPage(selectedPage)
        updateViewState()
        updateToolbar()
    }

    fun onBack() {
        exit()
    }

    fun onActionClick(action: ClickData) {
        // Only clicks whose payload is GalleryActions can reach Delete or Back. Any other payload,
        // or none, goes to the shared action processor.
        when ((action.payload as? GalleryStartParams.GalleryActions)?.actionId) {
            is GalleryStartParams.GalleryActionIds.Delete -> {
                val images = payload.value.imagesUrls
                val removeUrl = payload.value.selectedImage?.url ?: params.selectedImageUrl
                // filterNot drops every copy of the URL, so duplicates are removed together.
                val newImages = images.filterNot { it == removeUrl }
                // The delete is published before the empty check, so the last image is still
                // reported even though the gallery then exits.
                actionsPublisher.publish(GalleryAction.DeleteImage(removeUrl))
                if (newImages.isEmpty()) {
                    exit()
                    return
                }
                payload.synchronizedChange {
                    it.copy(imagesUrls = newImages)
                }
                updateViewState()
                updateToolbar()
                // The old index is kept, so that slot now shows the next image, but it is clamped
                // to the new last page. Example: with five images, deleting index 1 stays at 1,
                // and deleting index 4 moves to 3.
                var oldPosition = images.indexOf(removeUrl)
                if (oldPosition >= newImages.lastIndex) {
                    oldPosition = newImages.lastIndex
                }
                payload.synchronizedChange {
                    // getOrNull gives null for an out-of-range position, such as -1 when the
                    // removed URL was absent.
                    it.copy(selectedImage = mapPayloadImages().getOrNull(oldPosition))
                }
                commandEvent.value = GalleryViewCommand.ScrollToPage(oldPosition)
            }
            is GalleryStartParams.GalleryActionIds.Back -> {
                onBack()
            }
            else -> {
                actionProcessor.processClick(action)
            }
        }
    }

    fun reloadImages() {
        commandEvent.value = GalleryViewCommand.ReloadImages
    }

    /**
     * The previous selection is read first, so a page that was left, even for null, gets a
     * ResetZoom. Afterwards selectedImage holds the argument, null included, and the toolbar is
     * refreshed.
     */
    fun onPageSelected(pageUiData: GalleryPhotoUiData?) {
        val oldPage = payload.value.selectedImage
        pageUiData?.let {
            payload.synchronizedChange {
                it.copy(selectedImage = pageUiData)
            }
        }

        if (oldPage != null && oldPage != pageUiData) {
            commandEvent.value = GalleryViewCommand.ResetZoom(oldPage)
        }

        payload.synchronizedChange {
            it.copy(selectedImage = pageUiData)
        }

        updateToolbar()
    }

    fun onPageScrolled(offset: Float, pageUiData: GalleryPhotoUiData?) {
        // Offset and scrolled page are stored together, and the toolbar then derives its step and
        // offset from them.
        payload.synchronizedChange {
            it.copy(
                pageOffset = offset,
                scrolledImage = pageUiData
            )
        }
        updateToolbar()
    }

    private companion object
}
