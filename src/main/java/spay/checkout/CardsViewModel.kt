/*
 * Drives the helpers sheet by exposing cards, banners, tiles, redirect URI, logo and title as
 * StateFlows, and by turning UI actions into analytics records, payment-store updates and
 * navigation events. Construction requires the order source to already hold CardsState.Success.
 * From that state, init builds banner items from the promo data and tiles from the tiles source. A
 * banner click either sets a redirect URI and closes the sheet, or, for a BNPL banner with no
 * deeplink, enables BNPL, updates the store and opens BNPL.
 */
package spay.checkout

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import spay.checkout.AnalyticsAction.LC_HELPERS_VIEW_APPEARED
import spay.checkout.AnalyticsAction.LC_HELPERS_VIEW_DISAPPEARED
import spay.checkout.AnalyticsAction.TOUCH_CANCEL
import spay.checkout.AnalyticsAction.TOUCH_MAKE_CARD
import spay.checkout.AnalyticsAction.TOUCH_MAKE_TRANSFER
import spay.checkout.AnalyticsInteraction.LCEnd
import spay.checkout.AnalyticsInteraction.LCStart
import spay.checkout.AnalyticsInteraction.TOUCH
import spay.checkout.AnalyticsScreen.HELPERS_VIEW
import spay.sdk.R
import spay.sdk.api.SPayHelpers
import spay.sdk.domain.model.PayPartsStatus

class CardsViewModel(
    navigation: Navigation,
    paymentStateStore: PaymentStateStore,
    paymentSessionManager: PaymentSessionManager,
    val events: EventChannel,
    val orderSource: OrderSource,
    tilesSource: TilesSource,
    sdkConfigSource: SdkConfigSource,
    val features: FeatureFlags
) : BaseSheetScreen(navigation, paymentStateStore, paymentSessionManager, events) {

    /**
     * Eagerly starts collecting at once in viewModelScope, so the value stays current without
     * subscribers; mapLatest drops a mapping that a newer emission replaces. The value is null
     * until the store emits a cards entry.
     */
    val cardsState = paymentStateStore.cardsFlow.mapLatest { it?.listOfCardsResponseBody }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val banners = MutableStateFlow<List<BannerItem>>(emptyList())
    val bannersState = banners.asStateFlow()

    val tiles = MutableStateFlow<List<TileItem>>(emptyList())
    val tilesState = tiles.asStateFlow()

    /**
     * Null means no redirect has been chosen yet; a banner click sets it to an Optional holding
     * the parsed deeplink.
     */
    val redirectUri = MutableStateFlow<Optional<Uri>?>(null)
    val redirectUriState = redirectUri.asStateFlow()

    /**
     * Any state other than Success throws InvalidStateException with the state's text, so the view
     * model cannot be constructed for an unfinished order.
     */
    init {
        (orderSource.state.state.value as? CardsState.Success
            ?: throw InvalidStateException(orderSource.state.toString())
                ).let { success ->
                success.content.promoInfo?.bannerData?.let { promoInfo ->
                    val filtered = promoInfo.filter { it.type != SPayHelpers.DEBIT_CARD.tag }
                    // The items are appended to the current list, which is empty at construction.
                    // Missing text fields become empty strings, and the deeplink is taken from the
                    // first button, or is empty.
                    banners.value = banners.value + filtered
                        .map { banner ->
                            with(banner) {
                                when {
                                    // A single remaining banner always uses the promo layout
                                    filtered.size == 1
                                    -> PromoBannerItem(
                                        header.orEmpty(),
                                        text.orEmpty(),
                                        buttons?.firstOrNull()?.deeplink.orEmpty(),
                                        iconUrl.orEmpty(),
                                        type
                                    )
                                    type == SPayHelpers.BNPL.tag
                                    -> BnplBannerItem(
                                        header.orEmpty(),
                                        text.orEmpty(),
                                        buttons?.firstOrNull()?.deeplink.orEmpty(),
                                        iconUrl.orEmpty(),
                                        type
                                    )
                                    else
                                    -> DefaultBannerItem(
                                        header.orEmpty(),
                                        text.orEmpty(),
                                        buttons?.firstOrNull()?.deeplink.orEmpty(),
                                        iconUrl.orEmpty(),
                                        type
                                    )
                                }
                            }
                        }
                }

                // Tiles keep only the id and title of each source tile.
                tiles.value = tilesSource.tiles.map {
                    TileItem(
                        id = it.id,
                        title = it.title
                    )
                }
            }
    }

    override fun onAction(action: UiAction2) {
        when (action) {
            is UiAction2.Appear -> {
                analytics.track(EventRecord(LC_HELPERS_VIEW_APPEARED, HELPERS_VIEW, LCStart))
            }
            is UiAction2.Disappear -> {
                analytics.track(EventRecord(LC_HELPERS_VIEW_DISAPPEARED, HELPERS_VIEW, LCEnd))
            }
            is UiAction2.BannerClick -> with(action.banner) {
                // A non-empty deeplink takes priority, so the BNPL branch runs only for BNPL
                // banners without a deeplink.
                if (deeplink.isNotEmpty()) {
                    redirectUri.value = Optional(Uri.parse(deeplink))
                    events.send(NavEvent.Close)
                } else if (action.banner.type == SPayHelpers.BNPL.tag) {
                    // The delay is read before the BNPL flag is handled and is written back as the
                    // timestamp afterwards.
                    val delay = paymentStateStore.getDelay()
                    (features.flags[FeatureType.BNPL])?.handle(BnplEnabledState.IsEnabledByUser(true))
                    paymentStateStore.setTimestamp(delay)
                    paymentStateStore.setPayPartsStatus(PayPartsStatus.ONLY_PARTS_PAY)
                    events.send(NavEvent.OpenBnpl)
                }
                if (deeplink.isNotEmpty()) {
                    redirectUri.value = Optional(Uri.parse(deeplink))
                }
                // Runs for every click whichever branch ran: SBP banners are tracked as a transfer
                // and all other banners as a card.
                analytics.track(
                    EventRecord(
                        interaction = TOUCH,
                        screen = HELPERS_VIEW,
                        trackAction = if (action.banner.type == SPayHelpers.SBP.tag) TOUCH_MAKE_TRANSFER else TOUCH_MAKE_CARD
                    )
                )
            }
            is UiAction2.BannerDismiss -> {
                // Drops the last tile asynchronously in viewModelScope; an empty list is left
                // alone, and the dismissed banner's data is not used.
                if (tiles.value.isNotEmpty()) {
                    viewModelScope.launch {
                        tiles.value = tiles.value - tiles.value.last()
                    }
                }
            }
            is UiAction2.CancelTouch -> {
                analytics.track(
                    EventRecord(
                        trackAction = TOUCH_CANCEL,
                        screen = HELPERS_VIEW,
                        interaction = TOUCH
                    )
                )
                events.send(NavEvent.Close)
            }
            is UiAction2.OpenScreen -> {
                // Opens the user-mode screen with the order's current Success content.
                events.send(
                    NavEvent.OpenScreen(
                        ScreenMode.ScreenModeUser(
                            (orderSource.state.state.value as CardsState.Success).content
                        )
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Emits a logo only after a cards response arrives, but takes the icon from the cached SDK
     * config, not from the response. The value is null before that, and upstream collection stops
     * while there are no subscribers.
     */
    val logoState =
        cardsState.filterNotNull()
            .map { LogoIcon(sdkConfigSource.cachedConfig.images.logoIcon) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Amount and currency both come from the emitted response. A missing amount or currency
     * gives an empty string in the pattern.
     */
    val titleState = cardsState.filterNotNull()
        .map { response ->
            val merchantName = response.merchantInfo?.merchantName.orEmpty()
            // titleState has no stateIn, so it is a cold flow and each collector runs this
            // mapping. A missing merchantInfo or merchant name gives an empty name.
            TitleModel(
                FormattedText(
                    R.string.spay_currency_pattern,
                    listOf(
                        response.orderInfo.orderAmount?.let { formatAmount(it.amount) }.orEmpty(),
                        response.orderInfo.orderAmount?.currency.orEmpty()
                    )
                ),
                TextStyles.of(
                    merchantName,
                    "text",
                    merchantName
                )
            )
        }
}
