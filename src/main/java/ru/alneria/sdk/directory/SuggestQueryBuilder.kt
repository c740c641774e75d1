/*
 * Builds a SuggestQuery in native code. Start from query text or an existing query with the
 * companion factories, then chain the setters, each of which returns a builder, and finish with
 * build. The area and spatial restriction setters accept null.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect

public class SuggestQueryBuilder internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    public external fun build(): SuggestQuery

    public external fun setAllowedResultTypes(allowedResultTypes: kotlin.collections.List<SuggestedType>): SuggestQueryBuilder

    public external fun setAreaOfInterest(rect: GeoRect?): SuggestQueryBuilder

    public external fun setLimit(limit: Int): SuggestQueryBuilder

    public external fun setSpatialRestriction(spatialRestriction: List<GeoPoint>?): SuggestQueryBuilder

    public external fun setSuggestorType(suggestorType: SuggestorType): SuggestQueryBuilder

    public companion object {
        @JvmStatic
        public external fun fromQueryText(queryText: String): SuggestQueryBuilder

        @JvmStatic
        public external fun fromQuery(query: SuggestQuery): SuggestQueryBuilder
    }
}
