/*
 * Maps each incoming model event to an update event and hands the result to the sink, mapping
 * first and delivering second.
 */
package spay.checkout;

public final class UpdateEventRelay implements EventObserver {
    public final EventSink eventSink;
    public final UpdateEventMapper mapper;

    public UpdateEventRelay(DefaultEventSink eventSink, DefaultUpdateEventMapper mapper) {
        this.eventSink = eventSink;
        this.mapper = mapper;
    }

    @Override // spay.checkout.EventObserver
    public final void onEvent(ModelEvent event) {
        UpdateEvent map = this.mapper.map(event);
        this.eventSink.accept(map);
    }
}
