/*
 * Turns a fix address-selection state into the pieces the address screen draws: the pin, the
 * search result line, the toolbar, the action buttons, the map circles and the list items. Each
 * builder reads the same FixAddressSelectViewPayload, which holds an enabled flag, a calculation
 * state of Progress, Error or Done, and a location. Some builders also read the shared
 * AddressSelectViewPayload for the map state and the geo zones. The builders check conditions in a
 * fixed order, and a disabled payload wins over any calculation state. Colors and strings come
 * from ResourceManager, and each color is cached on first use.
 */
package ru.belnolor.fix.presentation.mapper

import android.graphics.Color
import ru.belnolor.address.presentation.common.data.AddressPinUiData
import ru.belnolor.address.presentation.select.AddressSelectViewPayload
import ru.belnolor.address.presentation.select.data.AddressSelectMapState
import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.common.domain.entity.insurance.InsuranceCollapsedUiBlock
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.BadgesBlockUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_dgis.data.DGisCircles
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.fix.R
import ru.belnolor.fix.domain.entity.FixInfo
import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams
import ru.belnolor.fix.presentation.FixAddressSelectViewPayload
import ru.belnolor.fix.presentation.data.FixAddressSelectLoaderUiData
import ru.belnolor.fix.presentation.data.FixCalculationState.Done
import ru.belnolor.fix.presentation.data.FixCalculationState.Error
import ru.belnolor.fix.presentation.data.FixCalculationState.Progress
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.findGeoZone
import ru.belnolor.map_new.presentation.mapper.circle.FixDestinationAreaFactory
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.ResourceManager

internal class FixAddressSelectUiDataMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val destinationAreaFactory: FixDestinationAreaFactory,
) {

    /**
     * Each color is read once on first access and then reused for this mapper's lifetime, so no
     * resource lookup happens at construction.
     */
    private val defaultColor by lazy { loadDefaultColor() }
    private val errorColor by lazy { loadErrorColor() }
    private val accentColor by lazy { loadAccentColor() }

    private fun loadAccentColor(): Int = resourceManager.getInteger(R.color.b)

    private fun loadDefaultColor(): Int = resourceManager.getInteger(R.color.c)

    private fun loadErrorColor(): Int = resourceManager.getInteger(R.color.d)

    /**
     * The important flag is read later by buildAddressPin, where important errors get errorColor
     * and all others get defaultColor.
     */
    fun createError(
        text: String? = null,
        important: Boolean,
    ): Error {
        // A null text falls back to the R.string.f resource, so the returned Error always has
        // non-null text.
        return Error(
            text = text ?: resourceManager.getString(R.string.f),
            important = important,
        )
    }

    /**
     * The first matching branch wins, in this order: disabled, map moving, Progress, Error, Done.
     * For example, a disabled payload whose state is Done still shows the R.string.d text with
     * defaultColor.
     */
    fun buildAddressPin(
        fixPayload: FixAddressSelectViewPayload,
        viewPayload: AddressSelectViewPayload,
    ): AddressPinUiData {
        val state = fixPayload.state
        // An empty text, used only when the state matches none of the checked types.
        val textStub = CharSequenceString()
        return when {
            !fixPayload.isEnabled -> AddressPinUiData(
                text = resourceManager.getString(R.string.d).toCharSequenceString(),
                pinColor = defaultColor
            )

            // Map movement is checked before the state, so while the map is Moving a finished
            // result or an error is not shown on the pin.
            viewPayload.mapState is AddressSelectMapState.Moving -> AddressPinUiData(
                text = resourceManager.getString(R.string.g).toCharSequenceString(),
                pinColor = defaultColor
            )

            state is Progress -> AddressPinUiData(
                text = resourceManager.getString(R.string.c).toCharSequenceString(),
                pinColor = defaultColor
            )

            state is Error -> AddressPinUiData(
                text = state.text.toCharSequenceString(),
                pinColor = if (state.important) errorColor else defaultColor,
            )

            // Only Done reaches the zone-colored pin with a badge; every earlier branch uses a
            // flat color.
            state is Done -> buildDonePin(
                info = state.info,
                location = fixPayload.location,
                viewPayload = viewPayload
            )

            else -> AddressPinUiData(
                text = textStub,
                pinColor = Color.BLACK,
            )
        }
    }

    /**
     * Error, or a disabled payload, returns early with style b. The when below therefore only sees
     * states of an enabled payload that are not Error.
     */
    fun buildSearchResult(fixPayload: FixAddressSelectViewPayload): AddressSelectResultUiData {
        val state = fixPayload.state
        if (state is Error || !fixPayload.isEnabled) return AddressSelectResultUiData(
            address = resourceManager.getString(R.string.b).toCharSequenceString(),
            addressStyle = R.style.b,
            loading = false
        )

        // Progress gives an empty address with loading set to true. Done gives the address tinted
        // with accentColor. Anything else gives an empty, non-loading line.
        return when (state) {
            is Progress -> AddressSelectResultUiData(
                address = CharSequenceString(),
                addressStyle = R.style.a,
                loading = true
            )

            is Done -> AddressSelectResultUiData(
                address = state.info.uiData.address
                    .let { spannableBuilder.styleText(it, accentColor) }
                    .toCharSequenceString(),
                addressStyle = R.style.a,
                loading = false
            )

            else -> AddressSelectResultUiData(
                address = CharSequenceString(),
                addressStyle = R.style.b,
                loading = false
            )
        }
    }

    /**
     * Disabled shows the price with an R.string.e subtitle, and Progress shows a title
     * placeholder. Error, Done and any other state show only the price from the start params.
     */
    fun buildToolbar(
        fixPayload: FixAddressSelectViewPayload,
        params: FixAddressSelectStartParams,
    ): ToolbarUiData = when {
        !fixPayload.isEnabled -> {
            ToolbarUiData(
                title = params.selectedPrice.toCharSequenceString(),
                subTitle = resourceManager.getString(R.string.e).toCharSequenceString()
            )
        }

        fixPayload.state is Progress -> {
            ToolbarUiData(titleStub = true)
        }

        else -> {
            ToolbarUiData(title = params.selectedPrice.toCharSequenceString())
        }
    }

    /**
     * The same id serves as the button block id and as the argument of its UiBlockAction.Ok.
     */
    val bookActionId = "action_book"

    /**
     * The result is always a one-element list, and that element is null when no button applies.
     * The button block is built lazily, so its string is looked up only in the Done and Error
     * branches. Done gives an enabled button and Error gives a disabled one.
     */
    fun buildActionButtons(
        fixPayload: FixAddressSelectViewPayload
    ): List<ActionButtonWidgetUiData?> {
        val bookButton = lazy { buildBookButton() }
        val widget = when {
            !fixPayload.isEnabled -> null
            fixPayload.state is Done -> actionButtonUiBlockMapper.createWidget(
                block = bookButton.value,
                loading = false,
            )

            fixPayload.state is Error -> actionButtonUiBlockMapper.createWidget(
                block = bookButton.value,
                loading = false,
                enabled = false,
            )

            else -> null
        }
        return listOf(widget)
    }

    /**
     * Circles are built only when all four conditions hold: the state is Done, the map is not
     * moving, the payload is enabled, and destination data is present. Otherwise the result is
     * null.
     */
    fun buildCircles(
        fixPayload: FixAddressSelectViewPayload,
        viewPayload: AddressSelectViewPayload,
    ): DGisCircles? {
        val state = fixPayload.state
        // The safe cast yields null for any state other than Done, which the destinationData check
        // below relies on.
        val destinationData = (state as? Done)?.info?.destinationData
        return when {
            state is Done
                    && viewPayload.mapState !is AddressSelectMapState.Moving
                    && fixPayload.isEnabled
                    && destinationData != null -> {
                // When no Paid zone is loaded, the whole function returns null, even though every
                // other condition holds.
                val geoZones = viewPayload.zones[GeoZoneType.Paid] ?: return null
                destinationAreaFactory.createCircles(destinationData.location, destinationData.radius, geoZones)
            }

            else -> null
        }
    }

    /**
     * A disabled payload gives a single spacer, Progress gives the loader, and Done gives the
     * mapped UI blocks in order. Error and any other state give an empty list.
     */
    fun buildUiData(
        fixPayload: FixAddressSelectViewPayload,
        sourceName: String,
    ): List<UiData> = buildMutableList<UiData> {
        val state = fixPayload.state
        when {
            !fixPayload.isEnabled -> addItem { createSpacer() }
            state is Progress -> addItem { loaderUiData() }
            state is Done -> {
                state.info.uiData.uiBlocks.forEach { uiBlock ->
                    addItems { mapBlock(uiBlock, sourceName) }
                    // After each block's items are added, a spacer follows when the last item is a
                    // badges block. For example, blocks mapping to [badges] and then [text]
                    // produce badges, spacer, text.
                    if (last() is BadgesBlockUiData) {
                        addItem { createBadgeSpacer() }
                    }
                }
            }
        }
    }

    /**
     * 20-unit space shown as the only item while the payload is disabled.
     */
    private fun createSpacer() = SpaceUiData(Spaces.space20)

    private fun loaderUiData() = FixAddressSelectLoaderUiData

    /**
     * Only InsuranceCollapsedUiBlock is copied with the caller's sourceName. Every other block
     * goes to the common mapper unchanged.
     */
    private fun mapBlock(uiBlock: UiBlock, sourceName: String): List<UiData> =
        commonUiBlockMapper.uiBlockItemsFor(uiBlock.let {
            when (it) {
                is InsuranceCollapsedUiBlock -> it.copy(sourceName = sourceName)
                else -> it
            }
        })

    /**
     * Same size as createSpacer; it is placed after badge blocks only.
     */
    private fun createBadgeSpacer() = SpaceUiData(Spaces.space20)

    private fun buildBookButton(): ActionButtonUiBlock = ActionButtonUiBlock(
        id = bookActionId,
        title = resourceManager.getString(R.string.a),
        style = ActionButtonUiBlockStyle.DAY_PRIMARY,
        action = UiBlockAction.Ok(bookActionId)
    )

    /**
     * The pin text is the label, and the color depends on which Paid zone contains the location.
     * The badge title is null when badgeData or its text is absent, and the badge background is
     * always R.color.a.
     */
    private fun buildDonePin(
        info: FixInfo,
        location: LatLon?,
        viewPayload: AddressSelectViewPayload,
    ): AddressPinUiData {
        val geoZones = viewPayload.zones[GeoZoneType.Paid]
        val uiData = info.uiData
        val color = zoneColor(location = location, geoZone = geoZones)
        return AddressPinUiData(
            text = uiData.label.toCharSequenceString(),
            pinColor = color,
            badgeData = ComponentBadgeData(
                title = uiData.badgeData?.text?.toCharSequenceString(),
                backgroundTintColor = resourceManager.getInteger(R.color.a)
            )
        )
    }

    // Color of the zone pin whose area contains the location, or the default color
    private fun zoneColor(location: LatLon?, geoZone: GeoZone?): Int {
        // A null location, or no area containing it, yields defaultColor. A null geoZone searches
        // an empty list.
        val area = location?.let { it.findGeoZone(geoZone?.data.orEmpty()) } ?: return defaultColor
        // The area is matched to a pin by id; when no pin has that id, the result falls back to
        // defaultColor.
        val pin = geoZone?.pins?.find { it.id == area.id } ?: return defaultColor
        // A null pin color gives defaultColor; a non-null color string is parsed with
        // parseColorOrDefault.
        return pin.color?.let { it.parseColorOrDefault() } ?: defaultColor
    }

    private companion object
}
