package ru.belnolor.confirmation_prolong.domain.entity

import ru.belnolor.confirmation.domain.entity.FlowConfirmationData

/** The prolongation's part of the confirmation: the data to post back when prolonging, as JSON. */
data class ProlongFlowConfirmationData(val json: String?) : FlowConfirmationData()
