package ru.belnolor.insurance.domain.entity

import java.io.Serializable

/**
 * Where the insurance screen was opened from; a widget carries its source name.
 */
sealed class InsuranceScreenType : Serializable {
    data class Widget(val sourceName: String) : InsuranceScreenType()
    object Settings : InsuranceScreenType()
    object Deeplink : InsuranceScreenType()
}
