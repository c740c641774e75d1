/*
 * Names the SDK's switchable features; code that reads or changes a feature's switch picks it by
 * one of these constants.
 */
package spay.checkout;

/** The SDK's switchable features, the keys of FeatureFlags.flags. */
public enum FeatureType {
    REFRESH_TOKEN,
    BNPL,
    COMPOUND_WALLET,
    CARD_BALANCE,
    CARD_HELPER_BNPL,
    CARD_HELPER_SBP,
    CARD_HELPER_CREDIT,
    CARD_HELPER_DEBIT,
    RETRIES,
    S_BONUSES,
    S_BONUSES_PAYMENT,
    CARD_LIST_SORT,
    USE_CACHED_CARDS_LIST,
    SSL,
    DYNATRACE_METRICS,
    CLICKSTREAM_METRICS,
    LOCAL_SESSION_ID
}
