package spay.checkout

/** An analytics event of the SDK, handed to [Navigation.track]. */
sealed class AnalyticsEvent {
    /** One recorded event; [properties] adds key/value details, [fieldName] names a missing response field. */
    data class EventRecord @JvmOverloads constructor(
        val name: EventType,
        val screen: AnalyticsScreen,
        val interactionType: InteractionType,
        val properties: Map<String, String>? = null,
        val fieldName: String? = null,
    ) : AnalyticsEvent()
}
