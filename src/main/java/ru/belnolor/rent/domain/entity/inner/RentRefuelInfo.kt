package ru.belnolor.rent.domain.entity.inner

data class RentRefuelInfo(
    val phone: String,
    val isPhoneCallEnabled: Boolean,
    val isPhoneChatEnabled: Boolean,
    val isInApp: Boolean,
    val deepLink: String,
    val chatBaseUrl: String,
    /** The refuel bonus offer: its text and value, empty when none is offered. */
    val title: String = "",
    val value: String = "",
    val isBonusOffered: Boolean = false,
    /** Set once refuelling has started (the fuel card is taken), so cancelling needs a prompt. */
    val isCancelPromptRequired: Boolean = false,
    /** The fuel card to take at the station, shown on the card step. */
    val cardNumber: String = "",
)
