/*
 * State rendered by the settings view: the photo-saving switch, plus an optional bank card, email
 * and profile.
 */
package ru.belnolor.settings.presentation.settings

import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.settings.domain.entity.Profile
import ru.belnolor.settings.domain.entity.UserData

data class SettingsViewPayload(
    val inspectionPhotosSwitch: Boolean,
    val bankCard: BankCard?,
    val email: UserData.Email?,
    val profile: Profile?,
)
