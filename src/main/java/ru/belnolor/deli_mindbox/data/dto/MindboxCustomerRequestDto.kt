package ru.belnolor.deli_mindbox.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The body of a Mindbox customer operation.
 */
data class MindboxCustomerRequestDto(
    @SerializedName("customer")
    val customer: MindboxCustomer
)
