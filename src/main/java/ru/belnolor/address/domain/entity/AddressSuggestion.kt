package ru.belnolor.address.domain.entity

import ru.belnolor.util.data.LatLon

/**
 * A search suggestion. A final one is a complete address; any other only completes the input.
 */
data class AddressSuggestion(
    val primary: String,
    val secondary: String,
    val final: Boolean,
    val latLon: LatLon?,
    val data: FavoriteData,
    val discountAmount: String?,
) {
    val isFinal: Boolean get() = final
    val location: LatLon? get() = latLon
    val text: String get() = primary

    /** Both lines, the blank ones left out, for geocoding a suggestion without a point. */
    val fullAddress: String get() = listOf(primary, secondary).filter { it.isNotBlank() }.joinToString(", ")

    data class FavoriteData(
        val id: String,
        val favoriteType: FavoriteType,
        val label: String,
    )
}
