/*
 * Non-null form of the RentResponse.AnalyticsInfo ids used for analytics.
 */
package ru.belnolor.rent.domain.entity.inner

data class RentAnalyticsData(
    val shortId: String,
    val carId: String,
    val planId: String,
    val bookId: String,
)
