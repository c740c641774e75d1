package spay.checkout

/** A hint shown over the checkout's order until it is dismissed or its time runs out. */
data class NotificationItem(val title: String?, val message: String?)

/** Two hints are the same row when they are equal. */
class HintAdapterConfig : DiffCallbackBase<NotificationItem>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}
