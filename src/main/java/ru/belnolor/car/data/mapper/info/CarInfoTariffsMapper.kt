/*
 * Turns tariff DTOs into domain tariffs and UI blocks. For each tariff, parseAction turns the
 * action string into an Action subtype and parseStyle chooses a custom or Mint style, and
 * mapTariffs combines the two. mapBlocks builds the expanded list: tariff item modules are wrapped
 * in CarTariffUiBlock, which carries that block's style down to its tariffs, and every other
 * module is left to ModuleDtoMapper. toPreview builds the collapsed preview with a half or full
 * item mode.
 */
package ru.belnolor.car.data.mapper.info

import ru.belnolor.address.data.mapper.AddressDtoMapper
import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.car.data.dto.info.CarTariffDto
import ru.belnolor.car.data.dto.info.CarTariffItemDto
import ru.belnolor.car.data.dto.info.StylesDto
import ru.belnolor.car.domain.entity.CarTariff
import ru.belnolor.car.domain.entity.CarTariffStyle
import ru.belnolor.car.domain.entity.CarTariffUiBlock
import ru.belnolor.car.domain.entity.CarTariffsPreview
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.data.mapper.OldBadgeDtoMapper
import ru.belnolor.util.android.extensions.parseColorOrDefault

class CarInfoTariffsMapper(
    private val addressMapper: AddressDtoMapper,
    private val moduleMapper: ModuleDtoMapper,
    private val badgeMapper: OldBadgeDtoMapper,
    private val jsonReader: JsonReader,
    private val analyticsMapper: AnalyticsEventsMapper,
) {

    /**
     * Returns null when the action string is missing or not recognised, and when an address lookup
     * yields null. The whole sibling list is passed in so FixToFavorite can borrow the fixed
     * tariff's title.
     */
    private fun parseAction(dto: CarTariffDto, tariffsDto: List<CarTariffDto>): CarTariff.Action? {
        // These locals feed only the discount flags below, which are true whenever
        // favoriteAddressDiscount is non-null, whatever its value.
        val favoriteAddress = dto.favoriteAddress
        val emptyFavoriteAddress = dto.emptyFavoriteAddress
        return dto.action?.let { type ->
            when (type) {
                "selectTariffFix" -> dto.run {
                    CarTariff.Action.SelectFix(
                        tariffId = tariffId ?: "",
                        numberZone = title ?: "",
                        analyticsData = analyticsMapper.toAnalyticsData(paramsEvents = analyticsEventsWithParameters ?: emptyList())
                    )
                }
                "selectFixToFavorite" -> dto.run {
                    // Yields null, so the tariff has no action, if favoriteAddress is absent or
                    // addressMapper returns null for it.
                    dto.favoriteAddress?.let { addressDto ->
                        addressMapper.toAddress(addressDto)?.let { address ->

                            // Falls back to the title of the fixed tariff when the hint has no title
                            val hint = if (dto.hint?.title != null) {
                                dto.hint?.title ?: ""
                            } else {
                                // Takes the first sibling whose action is "selectTariffFix". For
                                // example, a hint with no title and siblings [transit, fix titled
                                // "Zone 3"] give the hint "Zone 3"; with no such sibling the hint
                                // is empty.
                                tariffsDto.firstOrNull { it.action == "selectTariffFix" }?.title ?: ""
                            }

                            CarTariff.Action.FixToFavorite(
                                tariffId = tariffId ?: "",
                                hint = hint,
                                address = address,
                                favoriteAddressDiscount = favoriteAddress?.favoriteAddressDiscount != null,
                                analyticsData = analyticsMapper.toAnalyticsData(paramsEvents = analyticsEventsWithParameters ?: emptyList())
                            )
                        }
                    }
                }
                "addFavoriteAddress" -> dto.run {
                    // Null if emptyFavoriteAddress is absent or toEmptyAddressTip returns null for
                    // it.
                    dto.emptyFavoriteAddress?.let {
                        addressMapper.toEmptyAddressTip(it)?.let { emptyTip ->
                            CarTariff.Action.AddToFavorite(
                                title = title ?: "",
                                address = emptyTip,
                                favoriteAddressDiscount = emptyFavoriteAddress?.favoriteAddressDiscount != null,
                                analyticsData = analyticsMapper.toAnalyticsData(paramsEvents = analyticsEventsWithParameters ?: emptyList())
                            )
                        }
                    }
                }
                "selectTariffTransit" -> dto.run {
                    // The title and subtitle come from the hint, not from the tariff's own title.
                    CarTariff.Action.SelectTransit(
                        tariffId = tariffId ?: "",
                        title = hint?.title ?: "",
                        subtitle = hint?.subtitle ?: "",
                        analyticsData = analyticsMapper.toAnalyticsData(paramsEvents = analyticsEventsWithParameters ?: emptyList())
                    )
                }
                "selectTariffPackage" -> dto.run {
                    // Carries only analytics data; no tariff id or title is passed.
                    CarTariff.Action.SelectPackages(analyticsMapper.toAnalyticsData(paramsEvents = analyticsEventsWithParameters ?: emptyList()))
                }
                "selectTariffConstructor" -> dto.run {
                    CarTariff.Action.SelectConstructor(
                        tariffId = tariffId ?: "",
                        title = title ?: "",
                        analyticsData = analyticsMapper.toAnalyticsData(paramsEvents = analyticsEventsWithParameters ?: emptyList())
                    )
                }
                "selectTariff" -> dto.run {
                    // The confirmation data is serialised to a JSON string through jsonReader, and
                    // absent data stays null.
                    CarTariff.Action.SelectTariff(
                        tariffId = tariffId ?: "",
                        confirmationDataJsonString = this.confirmationData?.let { confirmationData ->
                            jsonReader.toJsonString(confirmationData)
                        },
                        analyticsData = analyticsMapper.toAnalyticsData(paramsEvents = analyticsEventsWithParameters ?: emptyList())
                    )
                }
                else -> null
            }
        }
    }

    /**
     * A null StylesDto gives Mint. Any non-null one gives Custom, and each colour goes through
     * parseColorOrDefault even when that single field is missing.
     */
    private fun parseStyle(styles: StylesDto?): CarTariffStyle = styles?.run {
        CarTariffStyle.Custom(
            titleColor = titleColor.parseColorOrDefault(),
            backgroundColor = backgroundColor.parseColorOrDefault(),
            contentColor = contentColor.parseColorOrDefault(),
            borderColor = borderColor.parseColorOrDefault()
        )
    } ?: run {
        CarTariffStyle.Mint
    }

    /**
     * In toPreview parentStyle stays Mint. In mapBlocks it is the block's style, so tariffs
     * without their own styles take on their block's colours.
     */
    private fun mapTariffs(
        tariffsDto: List<CarTariffDto>,
        parentStyle: CarTariffStyle = CarTariffStyle.Mint
    ): List<CarTariff> = tariffsDto.mapIndexed { index, tariffDto ->
        val action = parseAction(tariffDto, tariffsDto)
        // The id joins title, the action's string form and the list index. A null action adds
        // "null", so "Basic" at index 0 with no action gives "Basicnull0". The index keeps the ids
        // of equal tariffs in one list distinct.
        CarTariff(
            id = (tariffDto.title ?: "") + action + index,
            action = action,
            style = tariffDto.styles?.let { parseStyle(it) } ?: parentStyle,
            title = tariffDto.title ?: "",
            description = tariffDto.subtitle ?: "",
            badges = tariffDto.badges?.map { badge -> badgeMapper.map(badge) } ?: emptyList(),
            additionalTitle = tariffDto.additionalTitle ?: "",
            additionalDescription = tariffDto.additionalSubtitle ?: ""
        )
    }

    /**
     * The index runs over the whole module list, tariff and non-tariff alike. Modules that
     * moduleMapper maps to null are dropped.
     */
    fun mapBlocks(blocksDto: List<TypedModuleDto>): List<UiBlock> = blocksDto.mapIndexedNotNull { index, moduleDto ->
        if (moduleDto is CarTariffItemDto) {
            val style = parseStyle(moduleDto.styles)
            // The leading empty string makes this a string join of the style's string form and the
            // index.
            CarTariffUiBlock(
                id = "" + style + index,
                style = style,
                tariffs = mapTariffs(moduleDto.items ?: emptyList(), style),
                badges = moduleDto.badges?.map { badgeMapper.map(it) } ?: emptyList()
            )
        } else {
            moduleMapper.mapModule(moduleDto)
        }
    }

    /**
     * Any mode other than "half", null included, gives Full.
     */
    fun toPreview(tariffsDto: List<CarTariffDto>, activeItemsMode: String?): CarTariffsPreview =
        CarTariffsPreview(
            tariffs = mapTariffs(tariffsDto),
            itemsMode = when (activeItemsMode) {
                "half" -> CarTariffsPreview.ItemsMode.Half
                else -> CarTariffsPreview.ItemsMode.Full
            }
        )

}
