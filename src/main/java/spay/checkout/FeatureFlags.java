/*
 * Registry of feature handlers keyed by feature type, plus slots for SDK settings and a
 * result-view handler.
 */
package spay.checkout;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FeatureFlags {

    /**
     * All seventeen listed types start mapped to null, so FeatureFlagChecker reports each as
     * disabled until a handler is put under its type; the map is mutable, so handlers can be added
     * or replaced at runtime, and a type missing from it also reads as disabled.
     */
    public final Map<FeatureType, FeatureHandler> flags = MapsKt.mutableMapOf(
            TuplesKt.to(FeatureType.REFRESH_TOKEN, null),
            TuplesKt.to(FeatureType.BNPL, null),
            TuplesKt.to(FeatureType.COMPOUND_WALLET, null),
            TuplesKt.to(FeatureType.CARD_BALANCE, null),
            TuplesKt.to(FeatureType.CARD_HELPER_BNPL, null),
            TuplesKt.to(FeatureType.CARD_HELPER_SBP, null),
            TuplesKt.to(FeatureType.CARD_HELPER_CREDIT, null),
            TuplesKt.to(FeatureType.CARD_HELPER_DEBIT, null),
            TuplesKt.to(FeatureType.RETRIES, null),
            TuplesKt.to(FeatureType.S_BONUSES, null),
            TuplesKt.to(FeatureType.S_BONUSES_PAYMENT, null),
            TuplesKt.to(FeatureType.CARD_LIST_SORT, null),
            TuplesKt.to(FeatureType.USE_CACHED_CARDS_LIST, null),
            TuplesKt.to(FeatureType.SSL, null),
            TuplesKt.to(FeatureType.DYNATRACE_METRICS, null),
            TuplesKt.to(FeatureType.CLICKSTREAM_METRICS, null),
            TuplesKt.to(FeatureType.LOCAL_SESSION_ID, null)
    );

    public SdkSettings settings;

    public ResultViewFeatureHandler session;

}
