package ru.belnolor.car.presentation.preview.mapper

import ru.belnolor.car.R
import ru.belnolor.car.domain.entity.CarFeature
import ru.belnolor.car.domain.entity.CarPreview
import ru.belnolor.car.presentation.common.data.CarHeaderUiData
import ru.belnolor.car.presentation.common.mapper.CarAdditionalHeaderUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentParametersUiDataMapper
import ru.belnolor.car.presentation.preview.data.CarPreviewLoaderUiData
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.header.HeaderAdditionalState
import ru.belnolor.components.data.ui.ImageBlockUiData
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.data.charSequenceToString
import ru.belnolor.util.android.extensions.addAllFrom
import ru.belnolor.util.android.extensions.addFrom
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

public class CarPreviewUiDataMapper(
    private val additionalHeaderUiDataMapper: CarAdditionalHeaderUiDataMapper,
    private val paramsUiDataMapper: CarRentParametersUiDataMapper,
    private val resourceManager: ResourceManager,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
) {

    /**
     * Computed on first access and then reused for every image block.
     */
    private val imageHeight by lazy {
        intDpToPx(dp = 112)
    }

    private val imageWidth by lazy {
        intDpToPx(dp = 240)
    }

    private val dividerColor by lazy {
        resourceManager.getInteger(R.color.divider)
    }

    /**
     * Only the Data state yields buttons, one widget per action block in the same order; Loading
     * and Error yield an empty list. Every widget is built with 0 as the second argument.
     */
    public fun buildActionButtons(state: ScreenState<CarPreview>): List<UiData> {
        return when (state) {
            is ScreenState.Loading,
            is ScreenState.Error,
            -> emptyList()
            is ScreenState.Data -> {
                state.data.actionButtons.map { actionBlock ->
                    actionButtonUiBlockMapper.createWidget(actionBlock, 0)
                }
            }
        }
    }

    /**
     * Item order for Data is the header, the parameter groups, the image, a space, a divider, then
     * the common blocks. Loading and Error give a header plus the loader item.
     */
    public fun buildScreenItems(
        state: ScreenState<CarPreview>,
        headerAdditionalState: HeaderAdditionalState,
    ): List<UiData> {
        return buildMutableList<UiData> {
            when (state) {
                is ScreenState.Loading -> {
                    addFrom { createLoadingHeader() }
                    addFrom { createLoadingIndicator() }
                }
                is ScreenState.Error -> {
                    addFrom { createErrorHeader() }
                    addFrom { createErrorIndicator() }
                }
                is ScreenState.Data -> {
                    val carPreview = state.data
                    addFrom { createDataHeader(carPreview, headerAdditionalState) }

                    carPreview.rentParameters.takeIf(List<List<CarFeature>>::isNotEmpty)?.let { parameters ->
                        parameters.forEachIndexed { i: Int, params: List<CarFeature> ->
                            addFrom { createParamsBlock(params) }
                            // A spacer goes between parameter groups, never after the last. For
                            // example, three groups give group, spacer, group, spacer, group. An
                            // empty list adds nothing.
                            if (i != parameters.lastIndex) {
                                addFrom { createSpacer() }
                            }
                        }
                    }
                    addFrom { createImageBlock(carPreview) }
                    addFrom { createSpaceBlock() }
                    addFrom { createDividerBlock() }
                    // One UiBlock may expand to several items. They are appended in block order.
                    carPreview.blocks.forEach { uiBlock ->
                        addAllFrom { mapCommonBlocks(uiBlock) }
                    }
                }
            }
        }
    }

    private fun createSpacer() = SpaceUiData(Spaces.space8)

    private fun createParamsBlock(params: List<CarFeature>) = paramsUiDataMapper.mapParameters(params)

    private fun createDataHeader(
        carPreview: CarPreview,
        headerAdditionalState: HeaderAdditionalState,
    ): UiData {
        val toolbar = ToolbarUiData(
            title = carPreview.car.name
                .charSequenceToString(),
            padding = ToolbarUiData.Padding(
                top = Spaces.space8,
            ),
        )
        // Without headerAdditionalData the header gets no additional data.
        val additionalData = carPreview.headerAdditionalData?.let {
            additionalHeaderUiDataMapper.mapAdditional(
                headerAdditionalParameters = it,
                state = headerAdditionalState,
            )
        }
        // The header keeps the id "car_preview_header" in all three states.
        return CarHeaderUiData(
            toolbarUiData = toolbar,
            additionalUiData = additionalData,
            id = "car_preview_header",
        )
    }

    /**
     * Error shows the same loader item as Loading.
     */
    private fun createErrorIndicator() = CarPreviewLoaderUiData

    /**
     * Matches the loading header: an elevated progress toolbar with the default additional data.
     */
    private fun createErrorHeader(): UiData {
        val toolbar = ToolbarUiData(
            withElevation = true,
            isProgress = true,
            padding = ToolbarUiData.Padding(
                top = Spaces.space16,
            ),
        )
        return CarHeaderUiData(
            toolbarUiData = toolbar,
            additionalUiData = additionalHeaderUiDataMapper.mapDefault(null),
            id = "car_preview_header",
        )
    }

    private fun createLoadingIndicator() = CarPreviewLoaderUiData

    private fun createLoadingHeader(): UiData {
        val toolbar = ToolbarUiData(
            withElevation = true,
            isProgress = true,
            padding = ToolbarUiData.Padding(
                top = Spaces.space16,
            ),
        )
        return CarHeaderUiData(
            toolbarUiData = toolbar,
            additionalUiData = additionalHeaderUiDataMapper.mapDefault(null),
            id = "car_preview_header",
        )
    }

    private fun createSpaceBlock() = SpaceUiData(Spaces.space12)

    private fun createDividerBlock() = ThinDividerUiData(
        spaceUiData = Spaces.space20,
        color = dividerColor,
    )

    /**
     * Empty.
     */
    private companion object

    private fun mapCommonBlocks(uiBlock: UiBlock): List<UiData> {
        return commonUiBlockMapper.infoTopicItems(uiBlock)
    }

    private fun createImageBlock(carPreview: CarPreview) = ImageBlockUiData(
        id = "car_preview_image",
        imageUrls = carPreview.car.image.urls,
        imageWidth = imageWidth,
        imageHeight = imageHeight,
        gravity = 17,
    )
}
