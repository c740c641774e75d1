package ru.belnolor.rent.domain.entity.inner

data class RentRefuelInfo(
    val phone: String,
    val isPhoneCallEnabled: Boolean,
    val isPhoneChatEnabled: Boolean,
    val isInApp: Boolean,
    val deepLink: String,
    val chatBaseUrl: String,
)
