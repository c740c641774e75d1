/*
 * Backs the web view screen. It takes the link from a successful cards state, builds a share
 * message from it on request, and reports touch and lifecycle events to analytics. The share state
 * joins the order flow with the link. Back navigation depends on the parts-pay status.
 */
package spay.checkout

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import spay.checkout.AnalyticsEvent.EventRecord
import spay.checkout.TextResource.FormattedText
import spay.sdk.R
import spay.sdk.domain.model.PayPartsStatus

class WebViewViewModel(
        paymentState: PaymentStateStore,
        val events: EventChannel,
        val paymentStatus: OrderSource,
        navigation: Navigation
) : BaseViewModel(navigation, paymentState, events),
        ShareMatcher {

    val shareLink: StateFlow<String?>
    val shareMessage: MutableStateFlow<Optional<FormattedText>?>
    val shareMessageState: StateFlow<Optional<FormattedText>?>
    val shareState: StateFlow<SharePartsState?>

    init {
        val orderFlow = paymentState.getOrderFlow()
        val shareLinkSource = MutableStateFlow<String?>(null)
        shareLink = shareLinkSource.asStateFlow()
        shareMessage = MutableStateFlow(null)
        shareMessageState = shareMessage.asStateFlow()
        // The flow is built while the link is still null, but it follows later link updates. It
        // runs only while collected and starts as null.
        shareState = orderFlow.combine(shareLink, ShareCombiner(null))
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = null
            )
        // Construction throws unless the cards have already loaded successfully, so this model can
        // only be created after that state. Its link is then set as the share link.
        if (paymentStatus.cardsStateHolder.cardsState !is CardsState.Success) {
            throw InvalidStateException(paymentStatus.cardsStateHolder.toString())
        }
        shareLinkSource.value = (paymentStatus.cardsStateHolder.cardsState as CardsState.Success).link
    }

    /**
     * Returns false while no link is set. Otherwise it compares the string form of the argument
     * with the stored link.
     */
    override fun matchesShareLink(link: String?) = shareLink.value?.let { link.toString() == it } ?: false

    fun onEvent(value: WebViewEvent) {
        when (value) {
            WebViewEvent.TouchBack -> {
                analytics.track(
                    EventRecord(
                        EventType.TOUCH_BACK,
                        AnalyticsScreen.WEB_VIEW,
                        InteractionType.TOUCH
                    )
                )
                // With only-parts-pay status the user goes back to parts pay. Any other status
                // shows the logout event for the settings route, with false.
                events.trySend(
                    if (paymentState.payPartsStatus == PayPartsStatus.ONLY_PARTS_PAY) NavEvent.PartsPay else NavEvent.ShowLogout(
                        RouteMarker2.SettingsRoute.INSTANCE,
                        false
                    )
                )
            }

            WebViewEvent.TouchShare -> {
                analytics.track(
                    EventRecord(
                        EventType.TOUCH_SHARE,
                        AnalyticsScreen.WEB_VIEW,
                        InteractionType.TOUCH
                    )
                )
                // Nothing happens while the link is null. Otherwise the link is the single format
                // argument of the share text.
                shareLink.value?.let { link ->
                    shareMessage.value = Optional(
                        FormattedText(R.string.spay_bnpl_share_link_message, arrayOf<Any>(link).toList())
                    )
                }
            }
        // Appear and disappear only report lifecycle interactions. They change no state.
        WebViewEvent.Appeared -> {
                analytics.track(
                        EventRecord(EventType.LC_WEB_VIEW_APPEARED, AnalyticsScreen.WEB_VIEW, InteractionType.LC)
                )
            }

            WebViewEvent.Disappeared -> {
                analytics.track(
                        EventRecord(EventType.LC_WEB_VIEW_DISAPPEARED, AnalyticsScreen.WEB_VIEW, InteractionType.LC)
                )
            }
        }
    }
}
