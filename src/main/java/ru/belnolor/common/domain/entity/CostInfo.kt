/*
 * Domain price whose value, currency and description are all non-null.
 */
package ru.belnolor.common.domain.entity

data class CostInfo(
    val value: Double,
    val currency: String,
    val description: String,
)
