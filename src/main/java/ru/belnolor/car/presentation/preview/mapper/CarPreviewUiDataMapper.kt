/*
 * Turns a ScreenState of a car preview into the flat list of UiData rows for a recycler list, and
 * separately into a list of action buttons. buildScreenItems picks rows by state. Loading and
 * Error each give a stub header plus the same loader block. Data gives a titled header, the
 * feature groups with spacers between them, the car image, a space, a divider and then the mapped
 * modules, in that order. Row content comes from the injected mappers, while this class fixes the
 * order and the layout values.
 */
package ru.belnolor.car.presentation.preview.mapper

import android.view.Gravity
import ru.belnolor.car.R
import ru.belnolor.cars.domain.entity.CarFeature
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
import ru.belnolor.util.android.data.toCharSequenceString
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
     * Pixel size converted from 112 dp on first access and reused for every later image block.
     */
    private val imageHeight by lazy {
        112.intDpToPx()
    }

    private val imageWidth by lazy {
        240.intDpToPx()
    }

    /**
     * Colour read once through ResourceManager when the first divider is built, then shared by
     * every later divider.
     */
    private val dividerColor by lazy {
        resourceManager.getInteger(R.color.divider)
    }

    /**
     * Buttons exist only in the Data state, so Loading and Error show none. Each action block maps
     * to one widget in the same order, and every widget gets the same second argument, 0.
     */
    public fun buildActionButtons(state: ScreenState<CarPreview>): List<UiData> {
        return when (state) {
            is ScreenState.Loading,
            is ScreenState.Error,
            -> emptyList()
            is ScreenState.Data -> {
                state.data.buttons.map { actionBlock ->
                    actionButtonUiBlockMapper.createWidget(actionBlock, 0)
                }
            }
        }
    }

    /**
     * headerAdditionalState is read only in the Data state, where it goes to the additional header
     * mapper.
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

                    // An empty carFeatures list skips the loop, so no params block and no spacer
                    // are added.
                    carPreview.carFeatures.takeIf(List<List<CarFeature>>::isNotEmpty)?.let { parameters ->
                        parameters.forEachIndexed { i: Int, params: List<CarFeature> ->
                            addFrom { createParamsBlock(params) }
                            // Spacers go only between groups, never after the last one. For
                            // example, three groups give params, spacer, params, spacer, params,
                            // which is two spacers.
                            if (i != parameters.lastIndex) {
                                addFrom { createSpacer() }
                            }
                        }
                    }
                    addFrom { createImageBlock(carPreview) }
                    addFrom { createSpaceBlock() }
                    addFrom { createDividerBlock() }
                    // A single module can expand into several rows, so the whole returned list is
                    // appended in module order.
                    carPreview.modules.forEach { uiBlock ->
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
            title = carPreview.car.model.shortTitle
                .toCharSequenceString(),
            padding = ToolbarUiData.Padding(
                top = Spaces.space8,
            ),
        )
        // The additional part is built only when headerAdditional is non-null. Otherwise the
        // header gets null here.
        val additionalData = carPreview.headerAdditional?.let {
            additionalHeaderUiDataMapper.map(
                additionalData = it,
                additionalState = headerAdditionalState,
            )
        }
        // All three header builders use the itemId "car_preview_header", so the header keeps one
        // id across Loading, Error and Data.
        return CarHeaderUiData(
            toolbar = toolbar,
            additional = additionalData,
            itemId = "car_preview_header",
        )
    }

    /**
     * The Error state reuses the same loader object as Loading, so both states show the same block
     * under the header.
     */
    private fun createErrorIndicator() = CarPreviewLoaderUiData

    private fun createErrorHeader(): UiData {
        val toolbar = ToolbarUiData(
            divider = true,
            titleStub = true,
            padding = ToolbarUiData.Padding(
                top = Spaces.space16,
            ),
        )
        return CarHeaderUiData(
            toolbar = toolbar,
            additional = null,
            itemId = "car_preview_header",
        )
    }

    private fun createLoadingIndicator() = CarPreviewLoaderUiData

    /**
     * Identical to the error header: a stub title, a divider and 16 top padding, while the data
     * header has a real title and 8 top padding.
     */
    private fun createLoadingHeader(): UiData {
        val toolbar = ToolbarUiData(
            divider = true,
            titleStub = true,
            padding = ToolbarUiData.Padding(
                top = Spaces.space16,
            ),
        )
        return CarHeaderUiData(
            toolbar = toolbar,
            additional = null,
            itemId = "car_preview_header",
        )
    }

    private fun createSpaceBlock() = SpaceUiData(Spaces.space12)

    private fun createDividerBlock() = ThinDividerUiData(
        sidePadding = Spaces.space20,
        color = dividerColor,
    )

    private companion object

    private fun mapCommonBlocks(uiBlock: UiBlock): List<UiData> {
        return commonUiBlockMapper.uiBlockItemsFor(uiBlock)
    }

    /**
     * Fixed-size, centred image whose url is taken from the car style's largeImage.
     */
    private fun createImageBlock(carPreview: CarPreview) = ImageBlockUiData(
        id = "car_preview_image",
        url = carPreview.car.style.largeImage,
        width = imageWidth,
        height = imageHeight,
        gravity = Gravity.CENTER,
    )
}
