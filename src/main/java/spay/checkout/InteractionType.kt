package spay.checkout

/** How an analytics event came about: a lifecycle step (LC, LCS start, LCE end), a touch, or a good or failed response. */
enum class InteractionType { LC, LCS, LCE, TOUCH, RS_GOOD, RS_FAIL }
