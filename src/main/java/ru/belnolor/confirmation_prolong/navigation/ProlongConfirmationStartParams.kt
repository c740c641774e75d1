package ru.belnolor.confirmation_prolong.navigation

import ru.belnolor.confirmation.domain.entity.ConfirmationParams
import ru.belnolor.confirmation.navigation.params.ConfirmationStartParams

/**
 * What the prolongation confirmation is opened with: the prolongation tariff [id] chosen in the
 * constructor, the car's number, the constructor's confirmation data as JSON and the screen's own
 * [params].
 */
data class ProlongConfirmationStartParams(
    val id: String,
    val carNumber: String? = null,
    val dataJson: String? = null,
    val params: ConfirmationParams? = null,
) : ConfirmationStartParams
