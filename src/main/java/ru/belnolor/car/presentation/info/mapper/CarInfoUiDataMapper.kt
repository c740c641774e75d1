/*
 * Builds the list items and view pieces for a car info screen from car info, tariff data and a
 * CarInfoDataState. createStateItems chooses the content by state: a loading placeholder, car
 * parameters and features followed by a tariff loader or retry item, nothing on an info error, or,
 * once done, car items and then every tariff module mapped through CommonUiBlockMapper with a thin
 * divider after it, then the expand items. The other public methods hand their work to the
 * injected mappers for the title, tips, features, image and tariff preview. When a release toggle
 * is on, insurance blocks nested inside group blocks also receive the order source.
 */
package ru.belnolor.car.presentation.info.mapper

import ru.belnolor.car.R
import ru.belnolor.car.domain.entity.CarInfo
import ru.belnolor.car.domain.entity.CarTariffs
import ru.belnolor.car.presentation.common.mapper.CarRentParametersUiDataMapper
import ru.belnolor.car.presentation.info.CarInfoViewState
import ru.belnolor.car.presentation.info.data.CarFeaturesUiData
import ru.belnolor.car.presentation.info.data.CarTariffsErrorUiData
import ru.belnolor.car.presentation.info.data.CarTariffsLoaderUiData
import ru.belnolor.car.ui.info.data.CarInfoDataState
import ru.belnolor.car.ui.info.data.CarInfoLoadingUiData
import ru.belnolor.car.ui.info.data.CarInfoTariffsPreviewUiData
import ru.belnolor.cars.domain.entity.CarHighlight
import ru.belnolor.common.domain.entity.ListItemsGroupUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceCollapsedUiBlock
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.feature_toggle.domain.entity.Release
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.util.android.extensions.addItem as add
import ru.belnolor.util.android.extensions.addItems as addAll
import ru.belnolor.util.android.extensions.buildMutableList as buildList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class CarInfoUiDataMapper(
    private val resourceManager: ResourceManager,
    private val tipsMapper: CarInfoTipsUiDataMapper,
    private val paramsMapper: CarRentParametersUiDataMapper,
    private val optionsMapper: CarInfoOptionsUiDataMapper,
    private val tariffsPreviewMapper: CarInfoTariffsPreviewMapper,
    private val tariffsExpandMapper: CarInfoTariffsExpandMapper,
    private val commonUiBlockMapper: CommonUiBlockMapper,
) {
    fun getTitle(): String {
        return resourceManager.getString(R.string.l)
    }

    fun createFeaturesUiData(
        carInfo: CarInfo?,
        isCollapsedDividerEnabled: Boolean,
        isDividerEnabled: Boolean
    ): CarFeaturesUiData? {
        // A null carInfo gives null, and addCarInfoItems then adds no features block or spacer
        // before it.
        return carInfo?.let { optionsMapper.createFeaturesUiData(it.features, isCollapsedDividerEnabled, isDividerEnabled) }
    }

    fun createTariffsPreview(
        collapseProgress: Float,
        tariffs: CarTariffs.Data?,
        dataState: CarInfoDataState
    ): CarInfoTariffsPreviewUiData {
        // The preview shows a loader while either info or tariffs load and shows nothing on either
        // error. Only DONE builds items, and missing tariffs or a missing preview give an empty
        // Data list rather than None.
        return when (dataState) {
            CarInfoDataState.LOAD_INFO,
            CarInfoDataState.LOAD_TARIFFS -> CarInfoTariffsPreviewUiData.Loader(collapseProgress)

            CarInfoDataState.ERROR_TARIFFS,
            CarInfoDataState.ERROR_INFO -> CarInfoTariffsPreviewUiData.None

            CarInfoDataState.DONE -> {
                val previewItems = tariffs?.preview?.let { tariffsPreviewMapper.buildItems(it) }.orEmpty()
                CarInfoTariffsPreviewUiData.Data(collapseProgress, previewItems)
            }
        }
    }

    fun createTipsItems(highlight: CarHighlight?, info: CarInfo?): List<UiData> {
        return tipsMapper.buildTipList(highlight, info?.tips)
    }

    fun getTipsText(): String {
        return tipsMapper.getHighlightId()
    }

    /**
     * The image is always centred and uses the style's large image, so carInfo must be non-null
     * here.
     */
    fun createCarImage(carInfo: CarInfo): CarInfoViewState.CarImage {
        return CarInfoViewState.CarImage(
            url = carInfo.car.style.largeImage,
            position = CarInfoViewState.CarImage.Position.Center
        )
    }

    fun createStateItems(
        carInfo: CarInfo?,
        carTariffs: CarTariffs.Data?,
        dataState: CarInfoDataState,
        orderSource: String
    ): List<UiData> = buildList {
        when (dataState) {
            CarInfoDataState.LOAD_INFO -> add { CarInfoLoadingUiData }

            CarInfoDataState.LOAD_TARIFFS -> {
                addCarInfoItems(this, carInfo, collapsedDivider = true, isDividerEnabled = true)
                add { CarTariffsLoaderUiData }
            }

            // An info error leaves the list empty.
            CarInfoDataState.ERROR_INFO -> Unit

            CarInfoDataState.ERROR_TARIFFS -> {
                addCarInfoItems(this, carInfo, collapsedDivider = true, isDividerEnabled = true)
                add { createTariffRetryUiData() }
            }

            CarInfoDataState.DONE -> {
                // With no tariff data, it returns before anything is added, not even the car
                // items.
                val tariffs = carTariffs ?: return@buildList
                // True when any module, not only the first, is a ListItemsGroupUiBlock; in that
                // case the divider flag passed on to the features mapper is false.
                val firstBlockIsGroup = tariffs.modules.any { it is ListItemsGroupUiBlock }
                // collapsedDivider is true only when at least one module follows the car items.
                addCarInfoItems(
                    this,
                    carInfo,
                    collapsedDivider = tariffs.modules.isNotEmpty(),
                    isDividerEnabled = !firstBlockIsGroup
                )
                // Each module adds its own items and then a trailing ThinDividerUiData, so three
                // modules give three dividers.
                tariffs.modules.forEach { addAll { mapBlockList(it, orderSource) } }
                val expandItems = tariffsExpandMapper.createItems(tariffs.expand)
                addAll { expandItems }
            }
        }
    }

    private fun createTariffRetryUiData(): CarTariffsErrorUiData {
        return CarTariffsErrorUiData(
            id = "tariff_retry",
            text = resourceManager.getString(R.string.c),
            clickData = ClickData("tariff_retry")
        )
    }

    private fun addCarInfoItems(
        builder: MutableList<UiData>,
        carInfo: CarInfo?,
        collapsedDivider: Boolean,
        isDividerEnabled: Boolean,
    ) {
        if (carInfo == null) return
        // takeIf turns an empty pictures list into null so nothing is added. For three picture
        // lists the output is parameters, space8, parameters, space8, parameters, with no spacer
        // after the last one.
        val params = carInfo.pictures.takeIf { it.isNotEmpty() }
        params?.forEachIndexed { index, list ->
            builder.add { paramsMapper.mapParameters(list) }
            val isLastBlock = index == params.lastIndex
            if (isLastBlock.not()) {
                builder.add { SpaceUiData(Spaces.space8) }
            }
        }
        // The features block is preceded by a space14 spacer, and both are skipped when
        // optionsMapper returns null.
        createFeaturesUiData(carInfo, collapsedDivider, isDividerEnabled)?.let {
            builder.add { SpaceUiData(Spaces.space14) }
            builder.add { it }
        }
    }

    private fun mapBlockList(block: UiBlock, orderSource: String): List<UiData> {
        // With the toggle on, groups become compact and insurance blocks inside their rows get the
        // order source. With it off, groups become compact but their nested blocks keep their own
        // source, and only a top-level InsuranceCollapsedUiBlock gets it.
        val blockToMap = if (Release.v9_10_0.isEnabled()) {
            // insurance blocks nested in groups get the order source too
            block.applySourceToGroup(orderSource)
        } else {
            if (block is ListItemsGroupUiBlock) block.copy(useCompactStyle = true)
            else if (block is InsuranceCollapsedUiBlock) block.copy(sourceName = orderSource)
            else {
                block
            }
        }
        return buildList {
            addAll { commonUiBlockMapper.uiBlockItemsFor(blockToMap) }
            add { ThinDividerUiData(Spaces.space20) }
        }
    }

    /**
     * Each row is mapped element by element, so the row-by-row shape of the group is kept.
     */
    private fun UiBlock.applySourceToGroup(orderSource: String) = when (this) {
        is ListItemsGroupUiBlock -> copy(
            blocks = blocks.map { row -> row.map { it.applySourceToBlock(orderSource) } },
            useCompactStyle = true
        )

        else -> applySourceToBlock(orderSource)
    }

    /**
     * Blocks of any other type are returned unchanged.
     */
    private fun UiBlock.applySourceToBlock(orderSource: String) = when (this) {
        is InsuranceCollapsedUiBlock -> copy(sourceName = orderSource)
        else -> this
    }

    companion object
}
