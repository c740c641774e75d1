/*
 * Turns a ride-details screen state into the ordered list of recycler items, and also builds the
 * page header, the pay-button items and a success toast. createItems drives buildScreenItems. For
 * loading or error it adds a stub. For loaded data it adds car info, then each UI block mapped in
 * order, then an optional spacer. Label, extras, rate and route blocks are shaped here, and every
 * other block goes to RentsHistoryCommonUiDataMapper. Rate blocks go to FeedbackRateUiDataMapper.
 * The map preview's state comes from the separately supplied MapRouteData, while RideDetails
 * decides whether a preview appears at all.
 */
package ru.belnolor.rents_history.presentation.ride_details.mapper

import java.util.Date
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.BadgeNotificationType
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.rent_route.RentsHistoryRouteUiBlock
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.components.button_48.Button48Data
import ru.belnolor.design_system.components.button_48.Button48Style
import ru.belnolor.design_system.components.label_group.LabelGroupData
import ru.belnolor.design_system.components.label_group.LabelGroupMode
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.components.map_preview.MapPreviewData
import ru.belnolor.design_system.components.map_preview.MapPreviewStyle
import ru.belnolor.design_system.components.map_preview.delegate.MapPreviewUiData
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.components.ride_review_card.RideReviewCardData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.list_item.ListItemSectionBuilder
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.feedback_rate.domain.entity.RateUiBlock
import ru.belnolor.feedback_rate.presentation.mapper.FeedbackRateUiDataMapper
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.domain.entity.RentsHistoryExtrasUiBlock
import ru.belnolor.rents_history.domain.entity.RentsHistoryLabelUiBlock
import ru.belnolor.rents_history.domain.entity.RideDetails
import ru.belnolor.rents_history.presentation.common.DateFormatter
import ru.belnolor.rents_history.presentation.common.RentsHistoryCommonUiDataMapper
import ru.belnolor.rents_history.presentation.common.data.DetailsLoadStubUiData
import ru.belnolor.rents_history.presentation.ride_details.data.RideDetailsLabelUiData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteUiState
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

public class RideDetailsUiDataMapper
public constructor(
    private val resourceManager: ResourceManager,
    private val rentsHistoryCommonUiDataMapper: RentsHistoryCommonUiDataMapper,
    private val feedbackRateUiDataMapper: FeedbackRateUiDataMapper,
    private val dateFormatter: DateFormatter
) {

    // Builds a fresh list on each call. rentId reaches only the rate block mapping, because the
    // map preview uses the ride's own rentId. rideReviewMark replaces the mark stored in any rate
    // block.
    public fun createItems(
        state: ScreenState<RideDetails>,
        mapRoute: MapRouteData?,
        rentId: String,
        rideReviewMark: RideReviewCardData.Mark?
    ): List<UiData> = buildMutableList {
        buildScreenItems(this@RideDetailsUiDataMapper, rideReviewMark, rentId, mapRoute, state)
    }

    // Delegates entirely to the common mapper and passes null pay info when there are no details
    // yet.
    public fun mapCommonItems(rideDetails: RideDetails?, isLoadingState: Boolean): List<UiData> =
        rentsHistoryCommonUiDataMapper.payButton(rideDetails?.payInfo, isLoadingState)

    public fun formatDate(date: Date): String =
        dateFormatter.formatIsoDate(date)

    // Outside the Data state the title falls back to an empty ComponentText. The download icon
    // appears only for loaded details with a non-null fileUrl, while the button's loading flag
    // follows fileDownloadInProgress whatever the state.
    public fun createPageHeader(state: ScreenState<RideDetails>, fileDownloadInProgress: Boolean): PageHeaderData {
        val isData = state is ScreenState.Data
        val title: ComponentText = if (isData) {
            state.data.title.toComponentText()
        } else {
            ComponentText()
        }
        val rightButtonIcon = if (isData && state.data.fileUrl != null) {
            ComponentIcon.Image.Drawable(R.drawable.ic_download_24_black)
        } else {
            null
        }
        return PageHeaderData(
            title = PageHeaderData.Title(
                default = title,
            ),
            rightButton = PageHeaderData.RightButton(
                icon = rightButtonIcon,
                isLoading = fileDownloadInProgress,
            ),
        )
    }

    // Uses a fixed id, so every success toast has the same list identity.
    public fun createSuccessToast(): ToastNotificationUiData =
        ToastNotificationUiData(
            id = SUCCESS_TOAST_ID,
            data = ToastNotificationData(
                text = resourceManager.getString(R.string.ride_details_file_save_title).toComponentText(),
                leftIcon = ComponentIcon.Image.Drawable(R.drawable.ic_check_20_black),
            ),
        )

    // Appends items to the receiver list in display order. mapper is this same mapper instance,
    // passed explicitly from createItems.
    private fun MutableList<UiData>.buildScreenItems(
        mapper: RideDetailsUiDataMapper,
        mark: RideReviewCardData.Mark?,
        rentId: String,
        data: MapRouteData?,
        state: ScreenState<RideDetails>
    ) {
        // Returns the items for one block. For a route block it first appends the map preview
        // straight onto the outer list, so its return value must be added right after the call, as
        // the forEach below does.
        fun mapBlock(
            block: UiBlock,
            state: ScreenState.Data<RideDetails>
        ): List<UiData> = when (block) {
            is RentsHistoryLabelUiBlock -> {
                val uiData = RideDetailsLabelUiData(
                    id = block.toString(),
                    icon = ComponentIcon.Image.Url(block.iconUrl),
                    text = block.title.toComponentText(),
                    padding = ComponentPadding.zero,
                )
                listOf(uiData)
            }

            is RentsHistoryExtrasUiBlock -> block.items.mapIndexed { index, item ->
                val badge = item.badgeNotification?.takeIf { it.type == BadgeNotificationType.BADGE }?.value
                    ?.let { BadgeNotificationData(count = it) }
                val counter = item.badgeNotification?.takeIf { it.type == BadgeNotificationType.COUNTER }?.value
                    ?.toString()?.toComponentText()
                ListItemBigUiData(
                    id = item.toString(),
                    listItemBigData = ListItemBigData(
                        style = ListItemBigStyle.Grey(
                            ListItemSectionBuilder.sectionFor(index = index, size = block.items.size)
                        ),
                        titlePrimary = item.title.toComponentText(),
                        counter = counter,
                        badge = badge,
                        iconEnd = ComponentIcon.Image.Drawable(R.drawable.ic_chevron_right_16_blue)
                    ),
                    padding = ComponentPadding.zero,
                    clickData = ClickData(id = item.title, payload = item.action)
                )
            }
            is RateUiBlock -> {
                // The mark from the review card replaces the block's stored mark, and a null mark
                // clears it.
                val rateUiBlock = block.copy(markValue = mark?.value)
                mapper.feedbackRateUiDataMapper.mapToUiData(
                    model = rateUiBlock,
                    rentId = rentId,
                )
            }
            is RentsHistoryRouteUiBlock -> {
                // The map preview is placed right before the route block's own items
                val mapPreviewData = state.data.createMapPreview(data)
                // Nothing is added when the ride details do not ask for a map.
                if (mapPreviewData != null) {
                    addItem { mapPreviewData }
                }
                mapper.rentsHistoryCommonUiDataMapper.mapUiBlock(uiBlock = block)
            }
            else -> mapper.rentsHistoryCommonUiDataMapper.mapUiBlock(uiBlock = block)
        }

        // Loading and Error each produce a single stub item and nothing else.
        when (state) {
            is ScreenState.Loading -> addItem { mapper.createLoadingStub() }
            is ScreenState.Error -> addItem { mapper.createErrorStub() }
            is ScreenState.Data -> {
                addItem { mapper.createDetailsCommonData(state) }
                state.data.items.forEach { block ->
                    addItems { mapBlock(block = block, state) }
                }
                // The spacer comes after all blocks and only when pay info exists, which is the
                // same value mapCommonItems passes to the pay button.
                state.data.payInfo?.let {
                    addItem { mapper.createSpaceData() }
                }
            }
        }
    }

    // Returns null when shouldLoadMap is false. Inside this extension, rentId and incidents are
    // properties of the ride details.
    private fun RideDetails.createMapPreview(mapRoute: MapRouteData?): MapPreviewUiData? {
        if (shouldLoadMap) {
            val state = when {
                // Only an Error route state shows the error preview. Any other state, including a
                // null mapRoute, yields Content with incident labels and a retry button, and its
                // bitmap may be null.
                mapRoute?.uiState is MapRouteUiState.Error -> MapPreviewData.State.Error
                else -> {
                    MapPreviewData.State.Content(
                        labelGroup = LabelGroupData(
                            uiItems = rentsHistoryCommonUiDataMapper.mapIncidents(incidents),
                            mode = LabelGroupMode.FIXED,
                        ),
                        bitmap = mapRoute?.bitmap,
                        retryButton = Button48Data.Content(
                            title = resourceManager.getString(R.string.ride_details_button_retry).toComponentText(),
                            enabled = true,
                            style = Button48Style.createWithBackground(),
                        ),
                        background = ColorParams(
                            defaultColor = R.color.map_preview_background,
                        ),
                    )
                }
            }
            // The ride's rentId serves as both the list id and the preview identifier.
            return MapPreviewUiData(
                id = rentId,
                data = MapPreviewData(
                    identifier = rentId,
                    style = MapPreviewStyle.createDefault(),
                    state = state,
                ),
                retryButtonClickData = ClickData(id = MAP_RETRY_LOAD),
                loadingStateClickData = ClickData(id = MAP_OPEN),
            )
        }
        return null
    }

    // The loading and error stubs share STUB_ID, so the list sees one item identity whose loading
    // flag changes.
    private fun createLoadingStub(): UiData = DetailsLoadStubUiData(
        id = STUB_ID,
        loading = true,
    )

    private fun createErrorStub(): UiData = DetailsLoadStubUiData(
        id = STUB_ID,
        loading = false,
    )

    private fun createDetailsCommonData(state: ScreenState.Data<RideDetails>): UiData =
        rentsHistoryCommonUiDataMapper.carInfo(state.data.car)

    // The spacer height is the fixed value Sizes.dp96.
    private fun createSpaceData(): UiData = SpaceUiData(height = Sizes.dp96)

    // Fixed ids for the stub, the toast and the two map preview click actions.
    private companion object {
        const val STUB_ID = "id_stub"
        const val SUCCESS_TOAST_ID = "id_toast_success"
        const val MAP_RETRY_LOAD = "map_retry_load_route"
        const val MAP_OPEN = "map_open"
    }
}
