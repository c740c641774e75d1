/*
 * Turns ride entities and their map routes into recycler items for the rides history list, and
 * builds the toast models shown after loading or payment. mapRides picks exactly one layout: an
 * error block, a loading stub, an empty stub, or the ride cards with an optional paging footer.
 * Each card looks up its map route by rentId and uses the shared incidents mapper for the preview
 * labels. The card button switches to a loader only for the ride currently being paid. Action and
 * retry ids are exposed through public getters, so a click handler can match incoming click ids
 * against them.
 */
package ru.belnolor.rents_history.presentation.rides.mapper

import java.util.Locale
import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.common.domain.entity.CostInfo
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.components.button_48.Button48Data
import ru.belnolor.design_system.components.chip_48.Chip48Data
import ru.belnolor.design_system.components.chip_48.Chip48Style
import ru.belnolor.design_system.components.chip_48.delegate.Chip48UiData
import ru.belnolor.design_system.components.history_card.HistoryCardData
import ru.belnolor.design_system.components.history_card.delegate.HistoryCardUiData
import ru.belnolor.design_system.components.label_group.LabelGroupData
import ru.belnolor.design_system.components.label_group.LabelGroupMode
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.map_preview.MapPreviewData
import ru.belnolor.design_system.components.map_preview.MapPreviewStyle
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationStyle
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.domain.entity.RideItem
import ru.belnolor.rents_history.presentation.common.RentsHistoryCommonUiDataMapper
import ru.belnolor.rents_history.presentation.data.LoadPagingUiData
import ru.belnolor.rents_history.presentation.data.LoadStubUiData
import ru.belnolor.rents_history.presentation.data.LoadingErrorUiData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteUiState
import ru.belnolor.util.android.extensions.addUiData
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class RidesUiDataMapper(
    private val resourceManager: ResourceManager,
    private val rentsHistoryCommonUiDataMapper: RentsHistoryCommonUiDataMapper
) {

    /**
     * Branch order sets priority. An error replaces the list only when there are no items. Loading
     * replaces even a non-empty list with the stub. With items present, an error only shows up in
     * the paging footer. Example: error=true, three items, hasNextPage=true gives three cards, two
     * dividers, a space and a footer with a retry chip. With hasNextPage=false the same error
     * leaves no trace in the list.
     */
    fun mapRides(
        rideItems: List<RideItem>,
        mapRoutes: Map<String, MapRouteData>,
        loading: Boolean,
        error: Boolean,
        hasNextPage: Boolean,
        currentPayRideId: String?,
        paymentLoader: Boolean
    ): List<UiData> {
        return buildUiList {
            when {
                error && rideItems.isEmpty() -> loadingErrorItem()
                loading -> loadingStub()
                rideItems.isEmpty() -> emptyStub()
                else -> {
                    rideItems.forEachIndexed { index, rentItem ->
                        rideCard(rentItem, mapRoutes, currentPayRideId, paymentLoader)
                        // Dividers go only between cards, so n cards get n-1 dividers and a single
                        // card gets none.
                        if (index != rideItems.lastIndex) {
                            dividerItem()
                        }
                    }
                    // The footer exists only while another page is expected, and the extra space
                    // keeps it apart from the last card.
                    if (hasNextPage) {
                        spaceItem()
                        pagingLoader(error)
                    }
                }
            }
        }
    }

    /**
     * Unlike successToast, this one overrides the background colour. Each toast always uses its
     * own fixed id.
     */
    fun errorToast(): ToastNotificationUiData = ToastNotificationUiData(
        id = ID_TOAST_LOADING_ERROR,
        data = ToastNotificationData(
            style = ToastNotificationStyle.withBackground(backgroundColor = R.color.rides_toast_error_background),
            text = resourceManager.getString(R.string.rides_toast_error).toComponentText(),
            icon = ComponentIcon.Image.Drawable(R.drawable.ic_rides_toast_error)
        )
    )

    fun successToast(): ToastNotificationUiData = ToastNotificationUiData(
        id = ID_TOAST_SUCCESS,
        data = ToastNotificationData(
            text = resourceManager.getString(R.string.rides_toast_success).toComponentText(),
            icon = ComponentIcon.Image.Drawable(R.drawable.ic_rides_toast_success)
        )
    )

    /**
     * The retry click carries the start-page id, which is kept separate from the next-page retry
     * id so the handler can tell the two retries apart.
     */
    private fun MutableList<UiData>.loadingErrorItem() {
        addUiData {
            LoadingErrorUiData(
                id = ID_LOADING_ERROR,
                error = resourceManager.getString(R.string.rides_loading_error).toComponentText(),
                buttonData = SecondaryButtonMainData.Content(
                    title = resourceManager.getString(R.string.rides_retry).toComponentText(),
                ),
                clickData = ClickData(retryStartPageId())
            )
        }
    }

    /**
     * The loading stub and the empty stub share ID_STUB. They differ only in title text and the
     * loading flag.
     */
    private fun MutableList<UiData>.loadingStub() {
        addUiData {
            LoadStubUiData(
                id = ID_STUB,
                title = ComponentText(),
                loading = true
            )
        }
    }

    private fun MutableList<UiData>.emptyStub() {
        addUiData {
            LoadStubUiData(
                id = ID_STUB,
                title = resourceManager.getString(R.string.rides_empty).toComponentText(),
                loading = false
            )
        }
    }

    private fun MutableList<UiData>.rideCard(
        item: RideItem,
        mapRoutes: Map<String, MapRouteData>,
        currentPayRideId: String?,
        paymentLoader: Boolean
    ) {
        addUiData {
            val rentId = item.rentId
            // The card id is the rentId, so two items with the same rentId produce cards with
            // equal ids. The details and map-retry clicks carry the whole item. The extra click's
            // payload is null when the item has no extra. The button click exists only when
            // payInfo is present.
            HistoryCardUiData(
                id = rentId,
                historyCardData = HistoryCardData(
                    mapPreview = mapPreview(item, mapRoutes),
                    info = HistoryCardData.Info(
                        date = item.startedAt.displayDate.toComponentText(),
                        cost = item.cost.displayCost.toComponentText(),
                        title = item.car.displayName.toComponentText()
                    ),
                    tag = item.extra?.let {
                        // The badge count falls back to 0 when the extra has no badge notification
                        // or its value is null.
                        ListItemBigData(
                            style = ListItemBigStyle.Grey(),
                            titlePrimary = it.title.toComponentText(),
                            badge = BadgeNotificationData(
                                count = it.badgeNotification?.value ?: 0
                            ),
                            iconPrimary = ComponentIcon.Image.Drawable(
                                R.drawable.ic_rides_extra
                            )
                        )
                    },
                    button = when {
                        // The loader replaces the button only for the ride whose rentId matches
                        // currentPayRideId while paymentLoader is true. Other rides keep their pay
                        // button, and rides without payInfo get no button.
                        currentPayRideId == item.rentId && paymentLoader -> Button48Data.Loading()
                        item.payInfo != null -> Button48Data.Content(
                            title = item.payInfo.title.toComponentText()
                        )
                        else -> null
                    }
                ),
                rideDetailsClickData = ClickData(rideDetailsActionId(), payload = item),
                errorClickData = ClickData(ACTION_MAP_RETRY_LOAD_ROUTE, payload = item),
                penaltyClickData = ClickData(EXTRA_ACTION, payload = item.extra?.action),
                buttonClickData = item.payInfo?.let { ClickData(ACTION_PAY_DEBTS, payload = it) }
            )
        }
    }

    private fun mapPreview(
        rideItem: RideItem,
        mapRoutes: Map<String, MapRouteData>
    ): MapPreviewData? {
        // The lookup happens before the shouldLoadMap check, and a ride with no stored route gets
        // a null holder.
        val mapRouteHolder = mapRoutes[rideItem.rentId]
        // When shouldLoadMap is false the card has no map preview at all, whatever route data
        // exists.
        return if (rideItem.shouldLoadMap) {
            MapPreviewData(
                rentId = rideItem.rentId,
                style = MapPreviewStyle.standard(),
                state = when (mapRouteHolder?.uiState) {
                    is MapRouteUiState.Error -> {
                        // Error appears only when a route holder exists and its state is Error.
                        MapPreviewData.State.Error
                    }
                    else -> {
                        // Every other case lands here, including a missing holder. The incident
                        // labels are then drawn over the background colour with a null image until
                        // a bitmap arrives.
                        MapPreviewData.State.Content(
                            labelGroupData = LabelGroupData(
                                uiItems = rentsHistoryCommonUiDataMapper.mapIncidents(rideItem.incidents),
                                mode = LabelGroupMode.FIXED
                            ),
                            backgroundImage = mapRouteHolder?.bitmap,
                            backgroundColor = ColorParams(R.color.rides_map_preview_background)
                        )
                    }
                }
            )
        } else {
            null
        }
    }

    /**
     * dividerItem and spaceItem add identical spacing under different names, one for between cards
     * and one before the footer.
     */
    private fun MutableList<UiData>.dividerItem() {
        addUiData { SpaceUiData(Dimens.itemSpacing) }
    }

    private fun MutableList<UiData>.spaceItem() {
        addUiData { SpaceUiData(Dimens.itemSpacing) }
    }

    private fun MutableList<UiData>.pagingLoader(error: Boolean) {
        addUiData {
            // With an error, the spinner is turned off and replaced by the retry chip. Without
            // one, the spinner shows and there is no chip.
            LoadPagingUiData(
                id = ID_LOADER,
                loaderEnabled = !error,
                retryAction = if (error) {
                    // The chip's item id and its click id are both the next-page retry id.
                    Chip48UiData(
                        id = retryNextPageId(),
                        data = Chip48Data(
                            style = Chip48Style.standard(),
                            text = resourceManager.getString(R.string.rides_retry_next_page).toComponentText()
                        ),
                        click = ClickData(retryNextPageId())
                    )
                } else {
                    null
                }
            )
        }
    }

    /**
     * These getters let callers compare click ids with the private constants without seeing them
     * directly.
     */
    fun rideDetailsActionId() = ACTION_OPEN_RIDE_DETAILS

    fun retryNextPageId() = ID_RETRY_LOAD_PAGE_NEXT

    fun retryStartPageId() = ID_RETRY_LOAD_PAGE_START

    private val RideItem.StartedAt.displayDate: String get() = title

    /**
     * The cost is formatted with two decimals and a space before the currency, using the default
     * locale's decimal separator. For example, value 150.5 and currency RUB give "150.50 RUB" in
     * an English locale. Trim removes outer whitespace.
     */
    private val CostInfo.displayCost: String get() = String.format(Locale.getDefault(), "%.2f %s", value, currency).trim()

    /**
     * Title and number are joined with a space, and trim drops that space when either part is
     * blank at the edge.
     */
    private val CarBasic.displayName: String get() = "$title $number".trim()

    /**
     * The ACTION_ constants are click action ids matched by the click handler. The ID_ constants
     * are fixed recycler item or toast ids.
     */
    private companion object {
        private const val ACTION_MAP_RETRY_LOAD_ROUTE = "map_retry_load_route"
        private const val EXTRA_ACTION = "extra_action"
        private const val ACTION_PAY_DEBTS = "payDebts"
        private const val ACTION_OPEN_RIDE_DETAILS = "open_ride_details"

        private const val ID_RETRY_LOAD_PAGE_NEXT = "id_retry_load_page_next"
        private const val ID_RETRY_LOAD_PAGE_START = "id_retry_load_page_start"
        private const val ID_LOADING_ERROR = "id_loading_error"
        private const val ID_STUB = "id_stub"
        private const val ID_TOAST_SUCCESS = "id_toast_success"
        private const val ID_TOAST_LOADING_ERROR = "id_toast_error_load_data"
        private const val ID_LOADER = "id_loader"
    }
}
